package com.garvilia.fipsnss;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the FIPS NSS HTTPS transport: posts a Java-serialized object over the JDK's TLS and
 * reads the serialized reply. The key and the one trusted certificate are those of localhost.p12,
 * self-signed for localhost.
 */
public class FipsUtil {

  private static SSLContext context;

  /** The TLS context of localhost.p12, for both the client and a server. */
  public static synchronized SSLContext getSSLContext() throws Exception {
    if (context == null) {
      char[] password = "changeit".toCharArray();
      KeyStore store = KeyStore.getInstance("PKCS12");
      try (InputStream in = FipsUtil.class.getResourceAsStream("/localhost.p12")) {
        store.load(in, password);
      }
      KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keys.init(store, password);
      TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      trust.init(store);
      context = SSLContext.getInstance("TLS");
      context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
    }
    return context;
  }

  /** The reply to the object posted to the https URL; a reply code other than 200 throws FipsException. */
  public static Object doFipsPost(String url, Object request) throws Exception {
    HttpsURLConnection con = (HttpsURLConnection) new URL(url).openConnection();
    con.setSSLSocketFactory(getSSLContext().getSocketFactory());
    con.setRequestMethod("POST");
    con.setDoOutput(true);
    try (ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream())) {
      out.writeObject(request);
    }
    if (con.getResponseCode() != 200) {
      throw new FipsException(String.valueOf(con.getResponseCode()));
    }
    try (ObjectInputStream in = new ObjectInputStream(con.getInputStream())) {
      return in.readObject();
    }
  }
}
