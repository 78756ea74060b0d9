/*
 * Holds one candidate event record: incident details, source-system identifiers, location, offense
 * data, audit timestamps and a deleted flag, plus two child sets of per-officer keys and actions.
 * The per-officer queries (isPrimary and the dispatch, arrival and clear times) all go through
 * getEventKey. That method scans the key set for the first key with a matching officer id and
 * yields null when none matches. Setting the id pushes it down into any child key or action that
 * has no parent id yet, so children must be attached before setId is called if they are to inherit
 * it.
 */
package com.garvilia.candidateevent.domain;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CandidateEvent implements Serializable {

  private int id;
  private String ori;
  private String unitId;
  private String incidentType;
  private String description;
  private String srcSystemId;
  private String srcSystemName;
  private Date eventDate;
  private Time eventTime;
  private String county;
  private String cityTownship;
  private String intersection;
  private Timestamp createdDate;
  private Timestamp lastUpdated;
  private String deletedFlag;
  /**
   * Stays null until setDeletedDate is called; the constructor sets deletedFlag but leaves this
   * date alone.
   */
  private Date deletedDate = null;
  private String offenseCode;
  private String offenseDescription;
  private String rmsIncidentId;
  private String narrative;
  private Integer cadIncidentId;
  private String callSource;
  /**
   * Package-private, unlike the other fields. Both sets start null and are only created by their
   * setters or, for actions, lazily by addCandidateEventAction.
   */
  Set<CandidateEventKey> candidateEventKeys;
  Set<CandidateEventAction> candidateEventActions;

  /**
   * Defaults deletedFlag to "N" and stamps createdDate and lastUpdated with the current time; both
   * stamps come from the same Calendar instance, so they hold the same instant.
   */
  public CandidateEvent() {
    deletedFlag = "N";
    Calendar cal = Calendar.getInstance();
    createdDate = new Timestamp(cal.getTime().getTime());
    lastUpdated = new Timestamp(cal.getTime().getTime());
  }

  /**
   * Returns true only when this officer has a key whose officer role is 1; a missing key or a null
   * role gives false. Requires candidateEventKeys to be set, because getEventKey iterates it.
   */
  public boolean isPrimary( int officerId ) {
    CandidateEventKey key = getEventKey(officerId);
    if ( key != null && key.getOfficerRole() != null ) {
          if (key.getOfficerRole() == 1) { return true; }
    }
    return false;
  }

  public Set<CandidateEventAction> getCandidateEventActions() {
    return candidateEventActions;
  }

  public void setCandidateEventActions(Set<CandidateEventAction> candidateEventActions) {
    this.candidateEventActions = candidateEventActions;
  }
  
  /**
   * Creates a HashSet on first use, so actions that are equal by their equals and hashCode are
   * stored once.
   */
  public void addCandidateEventAction(CandidateEventAction action) {
	  if ( candidateEventActions == null ) {
		  candidateEventActions = new HashSet<CandidateEventAction>();
	  }
	  candidateEventActions.add(action);
  }

  public Set<CandidateEventKey> getCandidateEventKeys() {
    return candidateEventKeys;
  }

  public void setCandidateEventKeys(Set<CandidateEventKey> candidateEventKeys) {
    this.candidateEventKeys = candidateEventKeys;
  }

  /**
   * Null when the officer has no key or the key holds no arrival time; the same lookup rule
   * applies to the clear and dispatch times.
   */
  public Time getArrivalTime(int officerId) {
      Time t = null;
      CandidateEventKey key = getEventKey(officerId);

      if (key != null) {
          t = key.getArrivalTime();
      }
      return t;
  }

  public String getCityTownship() {
    return cityTownship;
  }

  public void setCityTownship(String cityTownship) {
    this.cityTownship = cityTownship;
  }

  /**
   * Same lookup as getArrivalTime, reading the key's clear time instead.
   */
  public Time getClearTime(int officerId) {
      Time t = null;
      CandidateEventKey key = getEventKey(officerId);
      if (key != null) {
          t = key.getClearTime();
      }

    return t;
  }

  public String getCounty() {
    return county;
  }

  public void setCounty(String county) {
    this.county = county;
  }

  public Timestamp getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(Timestamp createdDate) {
    this.createdDate = createdDate;
  }

  public Date getDeletedDate() {
    return deletedDate;
  }

  public void setDeletedDate(Date deletedDate) {
    this.deletedDate = deletedDate;
  }

  public String getDeletedFlag() {
    return deletedFlag;
  }

  public void setDeletedFlag(String deletedFlag) {
    this.deletedFlag = deletedFlag;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Same lookup as getArrivalTime, reading the key's dispatch time.
   */
  public Time getDispatchTime(int officerId) {
     Time t = null;
      CandidateEventKey key = getEventKey(officerId);

      if ( key != null) {
          t = key.getDispatchTime();
      }
      return t;
  }

  public Date getEventDate() {
    return eventDate;
  }

  public void setEventDate(Date eventDate) {
    this.eventDate = eventDate;
  }

  public Time getEventTime() {
    return eventTime;
  }

  public void setEventTime(Time eventTime) {
    this.eventTime = eventTime;
  }

  public int getId() {
    return id;
  }

  /**
   * Besides storing the id, fills it into each child key and action whose candidate event id is
   * still null; children that already carry an id keep it. For example, with keys holding null and
   * 7, setId(42) leaves them at 42 and 7.
   */
  public void setId(int id) {
    this.id = id;
    // see if there are keys set and have no ID field set, if so then set them to this
    
    if ( getCandidateEventKeys() != null ) {
      Iterator<CandidateEventKey> keyIt = getCandidateEventKeys().iterator();
      while ( keyIt.hasNext() ) { 
        CandidateEventKey k = keyIt.next();
        if (k.getCandidateEventId() == null) {
          k.setCandidateEventId(id);
        }
      }
    }

    if ( getCandidateEventActions() != null ) {
        Iterator<CandidateEventAction> actionIt = getCandidateEventActions().iterator();
        while ( actionIt.hasNext() ) {
          CandidateEventAction a = actionIt.next();
          if (a.getCandidateEventId() == null) {
            a.setCandidateEventId(id);
          }
        }
      }

  }

  public String getIncidentType() {
    return incidentType;
  }

  public void setIncidentType(String incidentType) {
    this.incidentType = incidentType;
  }

  public String getIntersection() {
    return intersection;
  }

  public void setIntersection(String intersection) {
    this.intersection = intersection;
  }

  public Timestamp getLastUpdated() {
    return lastUpdated;
  }

  public void setLastUpdated(Timestamp lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public String getOri() {
    return ori;
  }

  public void setOri(String ori) {
    this.ori = ori;
  }

  public String getSrcSystemId() {
    return srcSystemId;
  }

  public void setSrcSystemId(String srcSystemId) {
    this.srcSystemId = srcSystemId;
  }

  public String getSrcSystemName() {
    return srcSystemName;
  }

  public void setSrcSystemName(String srcSystemName) {
    this.srcSystemName = srcSystemName;
  }

  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public void setNarrative(String narrative) {
    this.narrative = narrative;
  }

  public String getNarrative() {
    return narrative;
  }

  public String getOffenseCode() {
    return offenseCode;
  }

  public void setOffenseCode(String offenseCode) {
    this.offenseCode = offenseCode;
  }

  public String getOffenseDescription() {
    return offenseDescription;
  }

  public void setOffenseDescription(String offenseDescription) {
    this.offenseDescription = offenseDescription;
  }

  public String getRmsIncidentId() {
    return rmsIncidentId;
  }

  public void setRmsIncidentId(String rmsIncidentId) {
    this.rmsIncidentId = rmsIncidentId;
  }

  public Integer getCadIncidentId() {
    return cadIncidentId;
  }

  public void setCadIncidentId(Integer cadIncidentId) {
    this.cadIncidentId = cadIncidentId;
  }

  public String getCallSource() {
    return callSource;
  }

  public void setCallSource(String callSource) {
    this.callSource = callSource;
  }

  /**
   * Linear scan that returns the first key, in the set's iteration order, whose officer id equals
   * the argument, or null. The key set must be non-null, because this method does not create one.
   */
  private CandidateEventKey getEventKey(int officerId) {
    Set<CandidateEventKey> keys = getCandidateEventKeys();
    Iterator<CandidateEventKey> iterator = keys.iterator();

    while(iterator.hasNext()) {
      CandidateEventKey key = iterator.next();

      if (key.getOfficerId()==officerId) {
        return key;
      }
    }

    return null;
  }  
  
  /**
   * Prints only a subset of fields; the key set is rendered with its own toString, so each key
   * appears inline.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("CandidateEvent{");
    sb.append("id=").append(this.id);
    sb.append(" srcSystemName=").append(this.srcSystemName);
    sb.append(" srcSystemId=").append(this.srcSystemId);
    sb.append(" eventDate=").append(this.eventDate);
    sb.append(" eventTime=").append(this.eventTime);
    sb.append(" createdDate=").append(this.createdDate);
    sb.append(" rmsIncidentId=").append(this.rmsIncidentId);
    sb.append(" candidateEventKeys=").append(this.candidateEventKeys);
    sb.append('}');
    return sb.toString();
  }

}
