package com.garvilia.candidateevent.domain;

import java.sql.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds unsaved events for the tests: one key for each officer on the event's day, the first
 * officer primary (role 1), the others role 2.
 */
public class TestEvents {

  public static CandidateEvent event(String day, int... officerIds) {
    CandidateEvent event = new CandidateEvent();
    event.setEventDate(Date.valueOf(day));
    Set<CandidateEventKey> keys = new HashSet<CandidateEventKey>();
    for (int officerId : officerIds) {
      CandidateEventKey key = new CandidateEventKey();
      key.setOfficerId(officerId);
      key.setOfficerRole(officerId == officerIds[0] ? 1 : 2);
      key.setEventDate(Date.valueOf(day));
      keys.add(key);
    }
    event.setCandidateEventKeys(keys);
    return event;
  }

  /** The event's key of this officer, or null. */
  public static CandidateEventKey key(CandidateEvent event, int officerId) {
    for (CandidateEventKey key : event.getCandidateEventKeys()) {
      if (key.getOfficerId() == officerId) {
        return key;
      }
    }
    return null;
  }
}
