/*
 * Checks that a candidate event picks up one action built from a TIMS ticket, found by source id
 * for TICKET events or through the incident for CAD events. Each ticket is registered with
 * TIMSClient.addTicket before the event naming it is added. actionsFound reads the event through
 * getEvents and checks that the action count matches what getEvent reads back for the same event.
 * The static api is built with the extra true argument, and the last check shows that an api
 * without it adds no action.
 */
package com.garvilia.candidateevent.api;

import static com.garvilia.candidateevent.domain.TestEvents.event;
import static org.junit.jupiter.api.Assertions.*;

import com.garvilia.candidateevent.domain.CandidateEvent;
import com.garvilia.candidateevent.domain.CandidateEventAction;
import com.garvilia.tims.Incident;
import com.garvilia.tims.Name;
import com.garvilia.tims.TIMSClient;
import com.garvilia.tims.Ticket;
import com.garvilia.tims.Ticketoffense;
import com.garvilia.tims.Vehicle;

import java.sql.Date;
import java.sql.Time;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TicketActionTest {

	static final String DB = "jdbc:h2:mem:tickets;DB_CLOSE_DELAY=-1";
	/**
	 * The four-argument api on this same database yields no action for a TICKET event, as the last
	 * check of the second test shows.
	 */
	static CandidateEventApi api = new CandidateEventApi("org.h2.Driver", DB, "sa", "", true);

	/**
	 * Builds a ticket numbered "T-" plus the id, issued 2026-05-01 at 10:15 with one name, and
	 * registers it so the api can find it by id or incident.
	 */
	static Ticket ticket(int id, Integer incidentId, Name violator) {
		Ticket t = new Ticket();
		t.setTicketid(id);
		t.setIncidentId(incidentId);
		t.setTicketnumber("T-" + id);
		t.setType("CITATION");
		t.setIssueddate(Date.valueOf("2026-05-01"));
		t.setIssuedtime(Time.valueOf("10:15:00"));
		t.setTicketNames(List.of(violator));
		TIMSClient.addTicket(t);
		return t;
	}

	/**
	 * A null dob stays null, which the action comment shows as "NO DOB".
	 */
	static Name name(String dob) {
		Name n = new Name();
		n.setLastname("DOE");
		n.setFirstname("JOHN");
		n.setMiddlename("Q");
		n.setDob(dob == null ? null : Date.valueOf(dob));
		return n;
	}

	/** The stored actions of the event that getEvents finds for the officer on that day. */
	static Set<CandidateEventAction> actionsFound(CandidateEventApi api, String day, int officerId)
			throws Exception {
		List<CandidateEvent> found = api.getEvents(Date.valueOf(day), Date.valueOf(day), List.of(officerId));
		// Exactly one event per officer and day is expected, so each event in these tests gets its
		// own date.
		assertEquals(1, found.size());
		Set<CandidateEventAction> stored = api.getEvent(found.get(0).getId()).getCandidateEventActions();
		assertEquals(stored.size(), found.get(0).getCandidateEventActions().size());
		return stored;
	}

	@Test
	void ticketEventGetsOneActionFromItsTicket() throws Exception {
		Ticket t = ticket(501, null, name("1985-03-04"));
		Ticketoffense speeding = new Ticketoffense();
		speeding.setDescription("SPEEDING");
		Ticketoffense insurance = new Ticketoffense();
		insurance.setDescription("NO INSURANCE");
		t.setTicketOffenses(List.of(speeding, insurance));
		Vehicle v = new Vehicle();
		v.setPlatetag("ABC123");
		v.setStatecode("MN");
		t.setTicketVehicle(List.of(v));
		t.setComments("  wet road ");
		CandidateEvent event = event("2026-05-01", 1);
		event.setSrcSystemName("TICKET");
		event.setSrcSystemId("501");
		api.addEvent(event);

		Set<CandidateEventAction> actions = actionsFound(api, "2026-05-01", 1);
		assertEquals(1, actions.size());
		CandidateEventAction action = actions.iterator().next();
		// Offense descriptions in order, then the name as "LAST, FIRST, MIDDLE, MM/dd/yyyy", then
		// plate:state, then " :: " and the remarks trimmed, so "  wet road " becomes "wet road".
		assertEquals("SPEEDING NO INSURANCE DOE, JOHN, Q, 03/04/1985 ABC123:MN :: wet road",
				action.getComment());
		assertEquals(Date.valueOf("2026-05-01"), action.getActionDate());
		assertEquals(Time.valueOf("10:15:00"), action.getActionTime());
		assertEquals("T-501", action.getDescription());
		assertEquals(21, action.getActionTypeId());
		assertEquals("ENFORCEMENT", action.getTypeCategory());
		assertEquals(501, action.getTicketId());

		// Reading the event a second time must not add another action for the same ticket.
		assertEquals(1, actionsFound(api, "2026-05-01", 1).size());
	}

	@Test
	void ticketsComeFromTheIncidentOrTheTicketSourceOnly() throws Exception {
		Incident incident = new Incident();
		incident.setIncidentId(77);
		incident.setIncidentNumber("R-1");
		incident.setOri("MN001");
		TIMSClient.addIncident(incident);
		ticket(601, 77, name(null));
		CandidateEvent withIncident = event("2026-05-02", 2);
		withIncident.setSrcSystemName("CAD");
		// This CAD event reaches ticket 601 through the incident number R-1 and ORI MN001 of
		// incident 77, which the ticket points to.
		withIncident.setRmsIncidentId("R-1");
		withIncident.setOri("MN001");
		api.addEvent(withIncident);
		CandidateEvent noIncident = event("2026-05-03", 2);
		noIncident.setSrcSystemName("CAD");
		// A CAD event that names a ticket only by source id gets no action.
		noIncident.setSrcSystemId("601");
		api.addEvent(noIncident);
		ticket(602, null, name(null));
		CandidateEvent flagOff = event("2026-05-04", 2);
		flagOff.setSrcSystemName("TICKET");
		flagOff.setSrcSystemId("602");
		api.addEvent(flagOff);

		CandidateEventAction action = actionsFound(api, "2026-05-02", 2).iterator().next();
		assertEquals(601, action.getTicketId());
		// With no offenses, vehicle or remarks the comment is just the name, and the null dob
		// shows as "NO DOB".
		assertEquals("DOE, JOHN, Q, NO DOB", action.getComment());
		assertTrue(actionsFound(api, "2026-05-03", 2).isEmpty());
		// Same database and the same kind of TICKET event, but an api built without the true
		// argument finds no action.
		assertTrue(actionsFound(new CandidateEventApi("org.h2.Driver", DB, "sa", ""), "2026-05-04", 2)
				.isEmpty());
	}
}
