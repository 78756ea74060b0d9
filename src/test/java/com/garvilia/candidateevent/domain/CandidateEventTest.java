/*
 * Checks CandidateEvent's per-officer getters and setId on unsaved events built by TestEvents,
 * with no database involved.
 */
package com.garvilia.candidateevent.domain;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Time;
import org.junit.jupiter.api.Test;

class CandidateEventTest {

  @Test
  void perOfficerReadsGoThroughThatOfficersKey() {
    CandidateEvent event = TestEvents.event("2026-04-01", 1, 2, 3);
    TestEvents.key(event, 2).setDispatchTime(Time.valueOf("10:00:00"));
    TestEvents.key(event, 2).setArrivalTime(Time.valueOf("10:05:00"));
    TestEvents.key(event, 2).setClearTime(Time.valueOf("10:30:00"));
    // A null role must count as not primary, the same as role 2 and an officer with no key.
    TestEvents.key(event, 3).setOfficerRole(null);

    assertTrue(event.isPrimary(1));
    assertFalse(event.isPrimary(2));
    assertFalse(event.isPrimary(3));
    assertFalse(event.isPrimary(9));
    assertEquals(Time.valueOf("10:00:00"), event.getDispatchTime(2));
    assertEquals(Time.valueOf("10:05:00"), event.getArrivalTime(2));
    assertEquals(Time.valueOf("10:30:00"), event.getClearTime(2));
    // Officer 1's key has no times set and officer 9 has no key; both give null rather than an
    // error.
    assertNull(event.getDispatchTime(1));
    assertNull(event.getArrivalTime(9));
    assertNull(event.getClearTime(9));
  }

  @Test
  void setIdStampsOnlyKeysAndActionsWithoutAnEventId() {
    CandidateEvent event = TestEvents.event("2026-04-01", 1, 2);
    // Already linked to event 5, so setId(7) must leave this key alone while the unlinked key and
    // the action take 7.
    TestEvents.key(event, 2).setCandidateEventId(5);
    CandidateEventAction action = new CandidateEventAction();
    event.addCandidateEventAction(action);

    event.setId(7);

    assertEquals(7, TestEvents.key(event, 1).getCandidateEventId());
    assertEquals(5, TestEvents.key(event, 2).getCandidateEventId());
    assertEquals(7, action.getCandidateEventId());
    // The action now holds 7, so a second setId must not move it.
    event.setId(8);
    assertEquals(7, action.getCandidateEventId());
  }
}
