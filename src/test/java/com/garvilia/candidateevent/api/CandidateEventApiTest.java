/*
 * Runs CandidateEventApi against an in-memory H2 database and checks the round trip of events,
 * keys and actions, that consume and ignore change only the named officer's key, and which events
 * getEvents returns for a date range and officer list. The static api is shared by every test, and
 * DB_CLOSE_DELAY=-1 keeps the named database alive between connections, so rows from one test stay
 * visible to the others. Each test therefore uses its own event dates so its queries do not pick
 * up other tests' rows.
 */
package com.garvilia.candidateevent.api;

import static com.garvilia.candidateevent.domain.TestEvents.event;
import static com.garvilia.candidateevent.domain.TestEvents.key;
import static org.junit.jupiter.api.Assertions.*;

import com.garvilia.candidateevent.domain.CandidateEvent;
import com.garvilia.candidateevent.domain.CandidateEventAction;
import com.garvilia.candidateevent.domain.CandidateEventKey;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class CandidateEventApiTest {

	static CandidateEventApi api = new CandidateEventApi("org.h2.Driver",
			"jdbc:h2:mem:api;DB_CLOSE_DELAY=-1", "sa", "");

	/**
	 * Set as lastUpdated before each update so the after() checks prove the store wrote its own
	 * newer time instead of keeping the caller's.
	 */
	static final Timestamp LONG_AGO = Timestamp.valueOf("2000-01-01 00:00:00");

	@Test
	void storesAndReadsEvents() throws Exception {
		CandidateEvent event = event("2026-01-05", 1, 2);
		event.setCadIncidentId(101);
		int id = api.addEvent(event).getId();

		CandidateEvent stored = api.getEvent(id);
		assertEquals(2, stored.getCandidateEventKeys().size());
		// addEvent is expected to give each key the new event's id.
		assertEquals(id, key(stored, 2).getCandidateEventId());
		assertEquals(id, api.getEventByCadId(101).getId());
		// An unknown CAD incident id gives null rather than an exception.
		assertNull(api.getEventByCadId(999));

		stored.setDescription("updated");
		stored.setLastUpdated(LONG_AGO);
		api.updateEvent(stored);
		assertEquals("updated", api.getEvent(id).getDescription());
		assertTrue(api.getEvent(id).getLastUpdated().after(LONG_AGO));
	}

	@Test
	void storesKeysAndActions() throws Exception {
		int eventId = api.addEvent(event("2026-01-06")).getId();
		// The throwaway event only supplies a key for officer 3 on the same day; the key is then
		// linked to the saved event by id.
		CandidateEventKey key = key(event("2026-01-06", 3), 3);
		key.setCandidateEventId(eventId);
		int keyId = api.addEventKey(key).getId();
		assertEquals(3, api.getEventKey(keyId).getOfficerId());

		key.setDailyNumber("D7");
		key.setLastUpdated(LONG_AGO);
		api.updateEventKey(key);
		assertEquals("D7", api.getEventKey(keyId).getDailyNumber());
		assertTrue(api.getEventKey(keyId).getLastUpdated().after(LONG_AGO));

		CandidateEventAction action = new CandidateEventAction();
		action.setCandidateEventId(eventId);
		action.setComment("wrote a report");
		api.addEventAction(action);
		CandidateEvent stored = api.getEvent(eventId);
		// The event was saved with no officers, so the one key added separately is all it has.
		assertEquals(1, stored.getCandidateEventKeys().size());
		CandidateEventAction storedAction = stored.getCandidateEventActions().iterator().next();
		assertEquals("wrote a report", storedAction.getComment());
		assertNotNull(storedAction.getCreatedDate());
	}

	@Test
	void consumeAndIgnoreDisposeOnlyTheNamedOfficersKeys() throws Exception {
		int id = api.addEvent(event("2026-01-07", 1, 2, 3)).getId();

		// Three ways to dispose: by id list, by event object, and by an empty id list, which must
		// change nothing, so officer 3's key stays open.
		api.consumeEventById(List.of(id), 1, "D1");
		api.ignoreEvent(api.getEvent(id), 2, "D2");
		api.ignoreEventById(List.of(), 3, "D3");

		CandidateEvent stored = api.getEvent(id);
		assertEquals("CONSUMED", key(stored, 1).getDisposition());
		assertEquals("D1", key(stored, 1).getDailyNumber());
		assertNotNull(key(stored, 1).getDispositionDate());
		assertEquals("IGNORED", key(stored, 2).getDisposition());
		assertEquals("D2", key(stored, 2).getDailyNumber());
		assertNull(key(stored, 3).getDisposition());
	}

	@Test
	void getEventsFindsOpenKeysOfListedOfficersBetweenTheDays() throws Exception {
		int first = api.addEvent(event("2026-03-10", 11, 12)).getId();
		int last = api.addEvent(event("2026-03-12", 11)).getId();
		api.addEvent(event("2026-03-09", 11));
		api.addEvent(event("2026-03-13", 11));
		api.addEvent(event("2026-03-11", 13));
		CandidateEvent keyDeleted = event("2026-03-11", 11);
		// A deleted key and a deleted event, both on a day in range, must each be left out.
		key(keyDeleted, 11).setDeletedFlag("Y");
		api.addEvent(keyDeleted);
		CandidateEvent eventDeleted = event("2026-03-11", 11);
		eventDeleted.setDeletedFlag("Y");
		api.addEvent(eventDeleted);
		// Consumed before the query, so this officer's key is no longer open and its event must
		// not be returned.
		api.consumeEvent(api.addEvent(event("2026-03-11", 11)), 11, "D1");

		// Times inside the first and last days: events on 03-10 and 03-12 must still be found, so
		// whole days are compared, while 03-09 and 03-13 fall outside.
		Date start = Timestamp.valueOf("2026-03-10 15:00:00");
		Date end = Timestamp.valueOf("2026-03-12 08:00:00");
		// Officer 14 has no key and officer 13 is not listed; officers 11 and 12 share the first
		// event, which must still appear once, as the size of 2 proves.
		List<CandidateEvent> events = api.getEvents(start, end, List.of(11, 12, 14));
		Set<Integer> found = events.stream().map(CandidateEvent::getId).collect(Collectors.toSet());

		assertEquals(Set.of(first, last), found);
		assertEquals(2, events.size());
	}
}
