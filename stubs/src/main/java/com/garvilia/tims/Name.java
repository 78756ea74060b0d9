package com.garvilia.tims;

import java.io.Serializable;
import java.util.Date;

/**
 * Stand-in for the TIMS ticket server: a person named on a ticket.
 */
public class Name implements Serializable {

  private String lastname;
  private String firstname;
  private String middlename;
  private String suffix;
  private Date dob;

  public String getLastname() {
    return lastname;
  }

  public void setLastname(String lastname) {
    this.lastname = lastname;
  }

  public String getFirstname() {
    return firstname;
  }

  public void setFirstname(String firstname) {
    this.firstname = firstname;
  }

  public String getMiddlename() {
    return middlename;
  }

  public void setMiddlename(String middlename) {
    this.middlename = middlename;
  }

  public String getSuffix() {
    return suffix;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public Date getDob() {
    return dob;
  }

  public void setDob(Date dob) {
    this.dob = dob;
  }

}
