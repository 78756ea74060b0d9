/*
 * Posts an ImportRequest to the event import service through FipsUtil.doFipsPost and returns the
 * reply as an ImportResponse. The target URL lives in a static field shared across instances. When
 * that field is unset, processCommand resolves the URL from the config service and stores it
 * through ODEventImportClient.setServiceURL, which writes back into the same field. A
 * FipsException becomes a failed response carrying its message, while any other exception is
 * logged and leaves the result null.
 */
package com.garvilia.candidateevent.domain;

import com.garvilia.appconfig.CoreServiceConfig;
import com.garvilia.appconfig.client.ConfigClient;
import com.garvilia.fipsnss.FipsException;
import com.garvilia.fipsnss.FipsUtil;

import org.apache.log4j.Logger;

public class ODEventImportCommandHandler {
  
  private static Logger log = Logger.getLogger(ODEventImportCommandHandler.class.getName());
  
  static String service = null;
  /**
   * Application name looked up in the core service config to find this service's URL path.
   */
  static String myConfigName = "EventImporter";

 public static String getService() {
   return service;
 }

 public static void setService(String service) {
   log.info("setting service to: "+service);
   ODEventImportCommandHandler.service = service;
 }


  public ImportResponse processCommand(ImportRequest request) {

    Object o = null;
    
    try {

      // The first call resolves the URL through the config service named by the "configservice"
      // and "configkey" system properties. Later calls skip this lookup; a failed lookup is tried
      // again on the next call.
      String url = service;
      if (url == null) {
          url = System.getProperty("configservice");
          String configKey = System.getProperty("configkey");

          ConfigClient.setServiceURL(url);
          log.info("Setting configURL for services to : " + url);
          CoreServiceConfig coreConfig = ConfigClient.getCoreServiceConfig(configKey);

          url =
              coreConfig.getAppConfig(myConfigName).getServiceURL();

          // The config entry supplies only a path, so the scheme, host and port of the config
          // service are prefixed to it, and the import service is reached on the same host and
          // port as the config service.
          url = "https://"+ConfigClient.getConfigHost()+":"+ConfigClient.getConfigPort()+url;
          ODEventImportClient.setServiceURL(url);
        }
      
      log.info("service definition "+url);
      
      try {
        o = FipsUtil.doFipsPost(url, request);
      } catch (FipsException fe) {
        ImportResponse rr = new ImportResponse();
        rr.setSuccess(false);
        rr.setFailReason("OD Import Event Server responded with error code: "+fe.getMessage());
        o = rr;
      }
      
    } catch (Exception ex) {
      ex.printStackTrace();
      log.error("Exception sending ImportRequest request. ", ex);
    }

    return (ImportResponse)o;
   
  }

}
