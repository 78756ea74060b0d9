package com.garvilia.candidateevent.domain;

import java.io.Serializable;

/**
 * A command and its positional data, sent to the OD Event Import server.
 */
public class ImportRequest implements Serializable {

  private String command;
  private Object data;

  public ImportRequest(String command, Object data) {
    this.command = command;
    this.data = data;
  }

  public String getCommand() {
    return command;
  }

  public Object getData() {
    return data;
  }

}
