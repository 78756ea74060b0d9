package com.garvilia.tims;

import java.io.Serializable;
import java.sql.Time;
import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for the TIMS ticket server: a ticket, with its offenses, names and vehicles.
 */
public class Ticket implements Serializable {

  private Integer ticketid;
  private Integer incidentId;
  private String ticketnumber;
  private String type;
  private String comments;
  private Date issueddate;
  private Time issuedtime;
  private Collection<Ticketoffense> ticketOffenses;
  private Collection<Name> ticketNames;
  private Collection<Vehicle> ticketVehicle;

  public Integer getTicketid() {
    return ticketid;
  }

  public void setTicketid(Integer ticketid) {
    this.ticketid = ticketid;
  }

  public Integer getIncidentId() {
    return incidentId;
  }

  public void setIncidentId(Integer incidentId) {
    this.incidentId = incidentId;
  }

  public String getTicketnumber() {
    return ticketnumber;
  }

  public void setTicketnumber(String ticketnumber) {
    this.ticketnumber = ticketnumber;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getComments() {
    return comments;
  }

  public void setComments(String comments) {
    this.comments = comments;
  }

  public Date getIssueddate() {
    return issueddate;
  }

  public void setIssueddate(Date issueddate) {
    this.issueddate = issueddate;
  }

  public Time getIssuedtime() {
    return issuedtime;
  }

  public void setIssuedtime(Time issuedtime) {
    this.issuedtime = issuedtime;
  }

  public Collection<Ticketoffense> getTicketOffenses() {
    return ticketOffenses;
  }

  public void setTicketOffenses(Collection<Ticketoffense> ticketOffenses) {
    this.ticketOffenses = ticketOffenses;
  }

  public Collection<Name> getTicketNames() {
    return ticketNames;
  }

  public void setTicketNames(Collection<Name> ticketNames) {
    this.ticketNames = ticketNames;
  }

  public Collection<Vehicle> getTicketVehicle() {
    return ticketVehicle;
  }

  public void setTicketVehicle(Collection<Vehicle> ticketVehicle) {
    this.ticketVehicle = ticketVehicle;
  }

}
