package com.garvilia.coreutil;

/**
 * Stand-in for the maker's utility library: the string helpers that candidateevent calls.
 */
public class STRUTIL {

  /** The string cut to at most max characters; null stays null. */
  public static String limitStringLength(String s, int max) {
    return (s == null || s.length() <= max) ? s : s.substring(0, max);
  }

  /** True when s is not null and not empty, after trimming when trim is true. */
  public static boolean IsStringSet(String s, boolean trim) {
    return s != null && !(trim ? s.trim() : s).isEmpty();
  }
}
