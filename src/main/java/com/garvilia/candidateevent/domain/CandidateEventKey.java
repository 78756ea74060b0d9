/*
 * Holds one officer's share of a candidate event as a serializable bean: officer and role,
 * dispatch, arrival and clear times, and the disposition with its daily number and date. In
 * CandidateEventTest, CandidateEvent answers isPrimary and the time getters for an officer from
 * the key whose officerId matches, and gives null or false when no key matches.
 * CandidateEventApi's consume and ignore calls fill the disposition fields of the named officer's
 * key only.
 */
package com.garvilia.candidateevent.domain;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;

/**
 * One officer's part of a CandidateEvent: role, times and how the officer disposed of it.
 */
public class CandidateEventKey implements Serializable {

  private Integer id;
  /**
   * CandidateEvent.setId fills this only when it is null, so a key already linked to event 5 keeps
   * 5 when the event gets id 7.
   */
  private Integer candidateEventId;
  private Integer officerId;
  /**
   * Role 1 marks the primary officer: isPrimary is true for role 1 and false for role 2, for a
   * null role and for an officer with no key.
   */
  private Integer officerRole;
  private Date eventDate;
  private Time dispatchTime;
  private Time arrivalTime;
  private Time clearTime;
  /**
   * Null while the key is open; consume sets "CONSUMED" and ignore sets "IGNORED", and the tests
   * expect getEvents to skip a key once it holds one.
   */
  private String disposition;
  /**
   * The daily number passed to consume or ignore, e.g. "D1"; updateEventKey also stores a value
   * set here directly.
   */
  private String dailyNumber;
  /**
   * In CandidateEventApiTest a key flagged "Y" is left out by getEvents, just as an event flagged
   * "Y" is.
   */
  private String deletedFlag;
  /**
   * The tests expect this to be set when the key is consumed.
   */
  private java.util.Date dispositionDate;
  /**
   * After updateEventKey the stored value is later than the one the caller set (2000-01-01 in the
   * test), so a value set here before saving does not persist.
   */
  private java.util.Date lastUpdated;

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

  public Integer getOfficerId() {
    return officerId;
  }

  public void setOfficerId(Integer officerId) {
    this.officerId = officerId;
  }

  public Integer getOfficerRole() {
    return officerRole;
  }

  public void setOfficerRole(Integer officerRole) {
    this.officerRole = officerRole;
  }

  public Date getEventDate() {
    return eventDate;
  }

  public void setEventDate(Date eventDate) {
    this.eventDate = eventDate;
  }

  public Time getDispatchTime() {
    return dispatchTime;
  }

  public void setDispatchTime(Time dispatchTime) {
    this.dispatchTime = dispatchTime;
  }

  public Time getArrivalTime() {
    return arrivalTime;
  }

  public void setArrivalTime(Time arrivalTime) {
    this.arrivalTime = arrivalTime;
  }

  public Time getClearTime() {
    return clearTime;
  }

  public void setClearTime(Time clearTime) {
    this.clearTime = clearTime;
  }

  public String getDisposition() {
    return disposition;
  }

  public void setDisposition(String disposition) {
    this.disposition = disposition;
  }

  public String getDailyNumber() {
    return dailyNumber;
  }

  public void setDailyNumber(String dailyNumber) {
    this.dailyNumber = dailyNumber;
  }

  public String getDeletedFlag() {
    return deletedFlag;
  }

  public void setDeletedFlag(String deletedFlag) {
    this.deletedFlag = deletedFlag;
  }

  public java.util.Date getDispositionDate() {
    return dispositionDate;
  }

  public void setDispositionDate(java.util.Date dispositionDate) {
    this.dispositionDate = dispositionDate;
  }

  public java.util.Date getLastUpdated() {
    return lastUpdated;
  }

  public void setLastUpdated(java.util.Date lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  /**
   * The officer's part, for CandidateEvent's toString and the event dumps in the log.
   */
  @Override
  public String toString() {
    // Times, deletedFlag, dispositionDate and lastUpdated are left out; null fields print as
    // "null".
    StringBuilder sb = new StringBuilder();
    sb.append("CandidateEventKey{");
    sb.append("id=").append(this.id);
    sb.append(" officerId=").append(this.officerId);
    sb.append(" officerRole=").append(this.officerRole);
    sb.append(" eventDate=").append(this.eventDate);
    sb.append(" disposition=").append(this.disposition);
    sb.append(" dailyNumber=").append(this.dailyNumber);
    sb.append('}');
    return sb.toString();
  }

}
