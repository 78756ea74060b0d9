/*
 * A serializable bean for one action recorded on a candidate event, holding only getters and
 * setters with no checks, so any field may be null. The tests in this document read actions back
 * with their event through CandidateEventApi.getEvent, and getEvents also attaches them.
 */
package com.garvilia.candidateevent.domain;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * An action taken on a CandidateEvent, such as a ticket written for it.
 */
public class CandidateEventAction implements Serializable {

  private Integer id;
  /**
   * Links the action to its event; CandidateEvent.setId fills it only while it is null, so in
   * CandidateEventTest an action stamped 7 keeps 7 after setId(8).
   */
  private Integer candidateEventId;
  private Integer actionTypeId;
  /**
   * For an action built from a ticket, TicketActionTest expects the ticket's id here, e.g. 501 for
   * ticket 501.
   */
  private Integer ticketId;
  private Date actionDate;
  private Time actionTime;
  /**
   * CandidateEventApiTest expects the stored action to have this set after addEventAction even
   * though the caller leaves it null.
   */
  private Timestamp createdDate;
  private String comment;
  /**
   * For a ticket action the tests expect the ticket number here, e.g. "T-501", with actionTypeId
   * 21 and typeCategory "ENFORCEMENT".
   */
  private String description;
  private String typeCategory;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public Integer getCandidateEventId() {
    return candidateEventId;
  }

  public void setCandidateEventId(Integer candidateEventId) {
    this.candidateEventId = candidateEventId;
  }

  public Integer getActionTypeId() {
    return actionTypeId;
  }

  public void setActionTypeId(Integer actionTypeId) {
    this.actionTypeId = actionTypeId;
  }

  public Integer getTicketId() {
    return ticketId;
  }

  public void setTicketId(Integer ticketId) {
    this.ticketId = ticketId;
  }

  public Date getActionDate() {
    return actionDate;
  }

  public void setActionDate(Date actionDate) {
    this.actionDate = actionDate;
  }

  public Time getActionTime() {
    return actionTime;
  }

  public void setActionTime(Time actionTime) {
    this.actionTime = actionTime;
  }

  public Timestamp getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(Timestamp createdDate) {
    this.createdDate = createdDate;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getTypeCategory() {
    return typeCategory;
  }

  public void setTypeCategory(String typeCategory) {
    this.typeCategory = typeCategory;
  }

}
