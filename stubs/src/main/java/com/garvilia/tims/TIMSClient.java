package com.garvilia.tims;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the TIMS ticket server: holds in memory the incidents and tickets that a caller
 * adds, and answers the lookups that candidateevent makes.
 */
public class TIMSClient {

  private static final List<Incident> incidents = new CopyOnWriteArrayList<Incident>();
  private static final List<Ticket> tickets = new CopyOnWriteArrayList<Ticket>();

  public static void addIncident(Incident incident) {
    incidents.add(incident);
  }

  public static void addTicket(Ticket ticket) {
    tickets.add(ticket);
  }

  /** The incident with this number and ORI, or null. */
  public static Incident getIncidentByIncidentNumber(String incidentNumber, String ori) {
    for (Incident i : incidents) {
      if (Objects.equals(i.getIncidentNumber(), incidentNumber) && Objects.equals(i.getOri(), ori)) {
        return i;
      }
    }
    return null;
  }

  /** The tickets of an incident; empty when it has none. */
  public static List<Ticket> getFullTicket(Integer incidentId) {
    List<Ticket> found = new ArrayList<Ticket>();
    for (Ticket t : tickets) {
      if (Objects.equals(t.getIncidentId(), incidentId)) {
        found.add(t);
      }
    }
    return found;
  }

  /** The ticket with this id, in a list; empty when there is none. */
  public static List<Ticket> getFullTicketByTicket(String ticketId) {
    List<Ticket> found = new ArrayList<Ticket>();
    for (Ticket t : tickets) {
      if (String.valueOf(t.getTicketid()).equals(ticketId)) {
        found.add(t);
      }
    }
    return found;
  }
}
