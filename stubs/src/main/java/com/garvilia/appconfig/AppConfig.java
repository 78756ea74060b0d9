package com.garvilia.appconfig;

/**
 * Stand-in for the configuration service: one app's settings, its service path.
 */
public class AppConfig {

  private final String serviceURL;

  public AppConfig(String serviceURL) {
    this.serviceURL = serviceURL;
  }

  public String getServiceURL() {
    return serviceURL;
  }
}
