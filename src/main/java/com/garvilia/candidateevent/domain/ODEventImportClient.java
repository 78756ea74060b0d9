/*
 * Static client for the event import service. Each public operation packs its arguments into a
 * positional list, wraps that list with a command name in an ImportRequest and hands it to the
 * shared command handler. getEventCandidates sends start, end and a list of personnel ids under
 * the get-events command. consumeEvent and ignoreEvent both send events, personnel id, daily
 * number and a status word under the consume command, and differ only in that status. The
 * single-item overloads wrap their argument in a one-element list and delegate.
 */
package com.garvilia.candidateevent.domain;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Client API for working with OD Event Import Service. 
 */
public class ODEventImportClient {

  /**
   * Shared by all calls; setCommandHandler replaces it for the whole class.
   */
  private static ODEventImportCommandHandler cmdHandler = new ODEventImportCommandHandler();
  
  /**
   * Stores the URL in the handler class's static field, so it applies to every handler instance
   * and lets processCommand skip its config lookup.
   */
  public static void setServiceURL(String serviceurl) {
    ODEventImportCommandHandler.setService(serviceurl);
  }

  /**
   * Operation  getEventCandidates
   */
  public static List<CandidateEvent> getEventCandidates(Date start, 
                                                        Date end, 
                                                        Integer personnelId) throws 
                                                                                        CandidateEventException {
    // A one-element list, so personnel id 5 becomes [5]; a null id is kept as a null element.
    List<Integer> personnelIds = new ArrayList<Integer>();
    personnelIds.add(personnelId);
    return getEventCandidates( start, end, personnelIds); 
  }
  
  /**
   * Operation  getEventCandidates
   */
  public static List<CandidateEvent> getEventCandidates(Date start, 
                                                        Date end, 
                                                        List<Integer> personnelId) throws 
                                                                                              CandidateEventException {
    // Positional payload: start at index 0, end at 1, and the personnel id list at 2.
    ArrayList dList = new ArrayList();
    dList.add(start);
    dList.add(end);
    dList.add(personnelId);
    return (List<CandidateEvent>)serviceInteraction(CandidateEventCommands.CMD_GET_EVENTS, 
                                                    dList);
  }
  
  /**
   * Operation  consumeEvent
   */
  public static void consumeEvent(CandidateEvent event, 
                                  Integer personnelId, 
                                  String dailyNumber) throws 
                                                                CandidateEventException {
    List<CandidateEvent> events = new ArrayList();
    events.add(event);
    consumeEvent( events, personnelId, dailyNumber);
  }
  
  /**
   * Operation  consumeEvent
   */
  public static void consumeEvent(List<CandidateEvent> events, 
                                  Integer personnelId, 
                                  String dailyNumber) throws 
                                                                CandidateEventException {
    // Positional payload: the event list at 0, personnel id at 1, daily number at 2 and the status
    // word at 3.
    ArrayList dList = new ArrayList();
    dList.add(events);
    dList.add(personnelId);
    dList.add(dailyNumber);
    // This status word is the only difference from ignoreEvent, which sends "IGNORED" under the
    // same command.
    dList.add("CONSUMED");
    serviceInteraction(CandidateEventCommands.CMD_CONSUME_EVENT, dList);
  }
  
  /**
   * Operation  ignoreEvent
   */
  public static void ignoreEvent(CandidateEvent event, 
                                  Integer personnelId, 
                                  String dailyNumber) throws 
                                                                CandidateEventException {
    List<CandidateEvent> events = new ArrayList();
    events.add(event);
    ignoreEvent( events, personnelId, dailyNumber);
  }
  
  /**
   * Operation  ignoreEvent
   */
  public static void ignoreEvent(List<CandidateEvent> events, 
                                 Integer personnelId, 
                                 String dailyNumber) throws 
                                                                CandidateEventException {
    ArrayList dList = new ArrayList();
    dList.add(events);
    dList.add(personnelId);
    dList.add(dailyNumber);
    dList.add("IGNORED");
    serviceInteraction(CandidateEventCommands.CMD_CONSUME_EVENT, dList);
  }
  
  
  /**
   * Returns the response payload on success. A reply marked unsuccessful throws with its fail
   * reason. Anything else, including the null the handler returns after catching an exception,
   * throws the not-ImportResponse error.
   */
  private static Object serviceInteraction(String command, 
          Object data) throws 
                              CandidateEventException {
    ImportRequest request = new ImportRequest(command, data);
    Object rc = cmdHandler.processCommand(request);
    
    if (rc instanceof ImportResponse) {
      ImportResponse resp = (ImportResponse)rc;
      if (resp.isSuccess()) {
        return resp.getResponse();
      } else {
        throw new CandidateEventException("Service failed. "+resp.getFailReason());
      }
    } else {
     throw new CandidateEventException("Service return object is not ImportResponse?");
    }
  }

  /**
   * Replaces the handler used by every later call on this class.
   */
  public static void setCommandHandler(ODEventImportCommandHandler cmd) {
    cmdHandler = cmd;
  }

}
