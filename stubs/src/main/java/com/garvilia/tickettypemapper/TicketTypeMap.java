package com.garvilia.tickettypemapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the ticket-type mapping library: ticket type to action type id to category, read
 * from the table tickettypemap.properties.
 */
public class TicketTypeMap {

  private static final Properties table = new Properties();

  static {
    try (InputStream in = TicketTypeMap.class.getResourceAsStream("/tickettypemap.properties")) {
      table.load(in);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The action type id of a ticket type, or null when the type is unknown. */
  public static Integer getActionTypeId(String ticketType) {
    String id = table.getProperty("type." + ticketType);
    return id == null ? null : Integer.valueOf(id);
  }

  /** The category of an action type id, or null when it is unknown. */
  public static String getActionCategory(Integer actionTypeId) {
    return table.getProperty("category." + actionTypeId);
  }
}
