package com.garvilia.officerdaily.dao.hibernate;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the maker's Hibernate DAO library: remembers each Hibernate config resource once, for
 * the DAOCommandHandlers that build their SessionFactory afterwards.
 */
public class HibernateUtil {

  private static final Set<String> configs = new LinkedHashSet<String>();

  public static synchronized void addConfig(String resource) {
    configs.add(resource);
  }

  public static synchronized Set<String> getConfigs() {
    return new LinkedHashSet<String>(configs);
  }
}
