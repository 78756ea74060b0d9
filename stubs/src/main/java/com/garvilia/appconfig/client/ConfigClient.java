package com.garvilia.appconfig.client;

import com.garvilia.appconfig.CoreServiceConfig;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Stand-in for the configuration service's client: the service's host and port come from the URL
 * that is set, and the app service paths from appconfig.properties.
 */
public class ConfigClient {

  private static URL serviceURL;

  public static void setServiceURL(String url) throws Exception {
    serviceURL = new URL(url);
  }

  public static String getConfigHost() {
    return serviceURL.getHost();
  }

  public static int getConfigPort() {
    return serviceURL.getPort();
  }

  public static CoreServiceConfig getCoreServiceConfig(String configKey) throws Exception {
    Properties paths = new Properties();
    try (InputStream in = ConfigClient.class.getResourceAsStream("/appconfig.properties")) {
      paths.load(in);
    }
    return new CoreServiceConfig(configKey, paths);
  }
}
