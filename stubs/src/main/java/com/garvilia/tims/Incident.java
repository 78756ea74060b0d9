package com.garvilia.tims;

import java.io.Serializable;

/**
 * Stand-in for the TIMS ticket server: an RMS incident that tickets belong to.
 */
public class Incident implements Serializable {

  private Integer incidentId;
  private String incidentNumber;
  private String ori;

  public Integer getIncidentId() {
    return incidentId;
  }

  public void setIncidentId(Integer incidentId) {
    this.incidentId = incidentId;
  }

  public String getIncidentNumber() {
    return incidentNumber;
  }

  public void setIncidentNumber(String incidentNumber) {
    this.incidentNumber = incidentNumber;
  }

  public String getOri() {
    return ori;
  }

  public void setOri(String ori) {
    this.ori = ori;
  }

}
