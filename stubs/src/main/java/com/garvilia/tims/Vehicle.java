package com.garvilia.tims;

import java.io.Serializable;

/**
 * Stand-in for the TIMS ticket server: a vehicle named on a ticket.
 */
public class Vehicle implements Serializable {

  private String platetag;
  private String statecode;

  public String getPlatetag() {
    return platetag;
  }

  public void setPlatetag(String platetag) {
    this.platetag = platetag;
  }

  public String getStatecode() {
    return statecode;
  }

  public void setStatecode(String statecode) {
    this.statecode = statecode;
  }

}
