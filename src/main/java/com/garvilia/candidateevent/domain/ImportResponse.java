/*
 * A serializable reply with a success flag, a fail reason and a payload of any type. The server in
 * this document sets success only after the command ran and otherwise leaves it false with the
 * exception's message as failReason.
 */
package com.garvilia.candidateevent.domain;

import java.io.Serializable;

/**
 * The OD Event Import server's answer to an ImportRequest.
 */
public class ImportResponse implements Serializable {

  private boolean success;
  private String failReason;
  private Object response;

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public String getFailReason() {
    return failReason;
  }

  public void setFailReason(String failReason) {
    this.failReason = failReason;
  }

  public Object getResponse() {
    return response;
  }

  public void setResponse(Object response) {
    this.response = response;
  }

}
