package com.garvilia.coreutil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the maker's utility library: the query helpers that candidateevent calls. A query
 * result is either the list of rows or the exception that the query failed with.
 */
public class SqlUtils {

  /** The values joined with ", ", for an IN list. */
  public static String makeCommaList(Collection<?> values) {
    return values.stream().map(String::valueOf).collect(Collectors.joining(", "));
  }

  /** The string in single quotes, with single quotes inside it doubled. */
  public static String quoteStr(String s) {
    return "'" + s.replace("'", "''") + "'";
  }

  /** The rows of a query result, or null when the query failed. */
  public static ArrayList getResults(Object result) {
    return (result instanceof List) ? new ArrayList((List) result) : null;
  }

  /** The exception of a failed query result, or null. */
  public static Exception getException(Object result) {
    return (result instanceof Exception) ? (Exception) result : null;
  }
}
