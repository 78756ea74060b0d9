package com.garvilia.appconfig;

import java.util.Properties;

/**
 * Stand-in for the configuration service: the app settings under one config key, from
 * appconfig.properties.
 */
public class CoreServiceConfig {

  private final String configKey;
  private final Properties paths;

  public CoreServiceConfig(String configKey, Properties paths) {
    this.configKey = configKey;
    this.paths = paths;
  }

  /** The app's settings, or null when the key holds no such app. */
  public AppConfig getAppConfig(String appName) {
    String path = paths.getProperty(configKey + "." + appName);
    return path == null ? null : new AppConfig(path);
  }
}
