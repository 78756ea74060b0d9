/*
 * Starts one HTTPS import server on a free port over an in-memory API and drives
 * ODEventImportClient against it. The tests cover finding and disposing events remotely, server
 * and HTTP failures surfacing as CandidateEventException, and resolving the service URL through
 * the config route. The server is shared by all tests and stopped once at the end. The client's
 * URL is static, so each test sets it first, and the config test clears it.
 */
package com.garvilia.candidateevent.domain;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilia.candidateevent.api.CandidateEventApi;
import com.garvilia.odeventimport.ODEventImportServer;

import java.sql.Date;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ODEventImportClientTest {

  static final Date DAY = Date.valueOf("2026-07-01");
  static CandidateEventApi api = new CandidateEventApi("org.h2.Driver",
      "jdbc:h2:mem:remote;DB_CLOSE_DELAY=-1", "sa", "");
  static ODEventImportServer server;
  static String url;

  @BeforeAll
  static void start() throws Exception {
    server = new ODEventImportServer(0, "/ODEventImport", api);
    // Same path as the server's context, so requests reach its handler; the config route is
    // expected to resolve to exactly this string.
    url = "https://localhost:" + server.getPort() + "/ODEventImport";
  }

  @AfterAll
  static void stop() {
    server.stop();
  }

  @Test
  void findsAndDisposesRemotely() throws Exception {
    api.addEvent(TestEvents.event("2026-07-01", 1, 2));
    ODEventImportClient.setServiceURL(url);

    List<CandidateEvent> found = ODEventImportClient.getEventCandidates(DAY, DAY, 1);
    assertEquals(1, found.size());
    assertTrue(found.get(0).isPrimary(1));
    // Consuming for officer 1 disposes only that officer's key, so the next search for officer 1
    // finds nothing.
    ODEventImportClient.consumeEvent(found, 1, "D1");
    assertTrue(ODEventImportClient.getEventCandidates(DAY, DAY, 1).isEmpty());

    // Officer 2's key was still open; ignoring it leaves no open key for either officer, and the
    // stored key shows IGNORED.
    ODEventImportClient.ignoreEvent(found.get(0), 2, "D2");
    assertTrue(ODEventImportClient.getEventCandidates(DAY, DAY, List.of(1, 2)).isEmpty());
    assertEquals("IGNORED", TestEvents.key(api.getEvent(found.get(0).getId()), 2).getDisposition());
  }

  @Test
  void failuresReachTheCaller() {
    ODEventImportClient.setServiceURL(url);
    CandidateEventException failed = assertThrows(CandidateEventException.class,
        () -> ODEventImportClient.getEventCandidates(null, DAY, 1));
    assertTrue(failed.getMessage().startsWith("Service failed. "), failed.getMessage());

    // A path with no context answers HTTP 404, which the client reports with the code.
    ODEventImportClient.setServiceURL(url.replace("/ODEventImport", "/missing"));
    failed = assertThrows(CandidateEventException.class,
        () -> ODEventImportClient.getEventCandidates(DAY, DAY, 1));
    assertEquals("Service failed. OD Import Event Server responded with error code: 404",
        failed.getMessage());
  }

  @Test
  void findsTheServiceOnceThroughTheConfigService() throws Exception {
    // With no URL set, the client must look it up through the config service named by these system
    // properties.
    ODEventImportClient.setServiceURL(null);
    System.setProperty("configservice", "https://localhost:" + server.getPort() + "/config");
    System.setProperty("configkey", "unknown");
    assertThrows(CandidateEventException.class,
        () -> ODEventImportClient.getEventCandidates(DAY, DAY, 3));
    // A config key with no OD entry fails the call and leaves nothing cached.
    assertNull(ODEventImportCommandHandler.getService());

    System.setProperty("configkey", "OD");
    assertNotNull(ODEventImportClient.getEventCandidates(DAY, DAY, 3));
    assertEquals(url, ODEventImportCommandHandler.getService());
    // Once found, the URL is kept, so a config key with no entry no longer matters.
    System.setProperty("configkey", "unknown");
    assertNotNull(ODEventImportClient.getEventCandidates(DAY, DAY, 3));
  }
}
