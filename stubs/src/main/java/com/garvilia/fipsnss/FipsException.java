package com.garvilia.fipsnss;

/**
 * Stand-in for the FIPS NSS transport: an HTTP error, with the reply code as its message.
 */
public class FipsException extends Exception {

  public FipsException(String msg) {
    super(msg);
  }
}
