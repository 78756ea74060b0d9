/*
 * Command names placed in an ImportRequest to select the service operation.
 */
package com.garvilia.candidateevent.domain;

public class CandidateEventCommands {
  
  public static String CMD_GET_EVENTS = "getEvents";
  public static String CMD_CONSUME_EVENT = "consumeEvent";
}
