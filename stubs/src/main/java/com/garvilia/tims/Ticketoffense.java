package com.garvilia.tims;

import java.io.Serializable;

/**
 * Stand-in for the TIMS ticket server: one offense on a ticket.
 */
public class Ticketoffense implements Serializable {

  private String description;

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

}
