import com.garvilia.candidateevent.api.CandidateEventApi;
import com.garvilia.candidateevent.domain.CandidateEvent;
import com.garvilia.candidateevent.domain.CandidateEventAction;
import com.garvilia.candidateevent.domain.CandidateEventKey;
import com.garvilia.candidateevent.domain.ODEventImportClient;
import com.garvilia.odeventimport.ODEventImportServer;
import com.garvilia.tims.TIMSClient;
import com.garvilia.tims.Ticket;
import com.garvilia.tims.Ticketoffense;

import java.sql.Date;
import java.sql.Time;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The README example: an event written from a ticket, found by each officer through the API and
 * through the OD Event Import server (stand-in), then disposed of. Arguments: JDBC driver class, URL,
 * user and password; H2 in memory without them.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    String[] db = args.length == 4 ? args
        : new String[] {"org.h2.Driver", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1", "sa", ""};
    CandidateEventApi api = new CandidateEventApi(db[0], db[1], db[2], db[3], true);
    Date today = new Date(System.currentTimeMillis());

    // 1. An event from ticket 9001 with keys for officer 1 (primary) and officer 2, and the ticket.
    CandidateEvent event = new CandidateEvent();
    event.setEventDate(today);
    event.setSrcSystemName("TICKET");
    event.setSrcSystemId("9001");
    Set<CandidateEventKey> keys = new HashSet<CandidateEventKey>();
    for (int officer = 1; officer <= 2; officer++) {
      CandidateEventKey key = new CandidateEventKey();
      key.setOfficerId(officer);
      key.setOfficerRole(officer);
      key.setEventDate(today);
      keys.add(key);
    }
    event.setCandidateEventKeys(keys);
    System.out.println("1. added " + api.addEvent(event));
    Ticket ticket = new Ticket();
    ticket.setTicketid(9001);
    ticket.setTicketnumber("T-9001");
    ticket.setType("CITATION");
    ticket.setIssueddate(today);
    ticket.setIssuedtime(new Time(System.currentTimeMillis()));
    ticket.setComments("45 in a 30");
    Ticketoffense speeding = new Ticketoffense();
    speeding.setDescription("SPEEDING");
    ticket.setTicketOffenses(List.of(speeding));
    TIMSClient.addTicket(ticket);

    // 2. Officer 1's open events for today, with the ticket's action attached.
    for (CandidateEvent found : api.getEvents(today, today, List.of(1))) {
      System.out.println("2. officer 1 (primary " + found.isPrimary(1) + "): " + found);
      for (CandidateEventAction action : found.getCandidateEventActions()) {
        System.out.println("   action " + action.getDescription() + " " + action.getTypeCategory()
            + ": " + action.getComment());
      }
    }

    // 3. Officer 2's events through the OD Event Import server, found by the config route.
    ODEventImportServer server = new ODEventImportServer(0, "/ODEventImport", api);
    System.setProperty("configservice", "https://localhost:" + server.getPort() + "/config");
    System.setProperty("configkey", "OD");
    List<CandidateEvent> remote = ODEventImportClient.getEventCandidates(today, today, 2);
    System.out.println("3. officer 2 remotely: " + remote);
    ODEventImportClient.consumeEvent(remote, 2, "DAR-2");
    System.out.println("   after consuming: " + ODEventImportClient.getEventCandidates(today, today, 2));
    server.stop();

    // 4. Officer 1 ignores the event by id.
    api.ignoreEventById(List.of(event.getId()), 1, "DAR-1");
    System.out.println("4. after ignoring: " + api.getEvent(event.getId()).getCandidateEventKeys());
  }
}
