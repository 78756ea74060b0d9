package com.garvilia.officerdaily.dao.command;

import org.hibernate.Session;

/**
 * Stand-in for the maker's Hibernate DAO library: the list of an HQL query. DAOCommandHandler
 * returns the exception of a failed query instead of throwing it.
 */
public class QueryListCommand extends DAOCommand {

  private String hql;

  public static QueryListCommand create(String hql) {
    QueryListCommand cmd = new QueryListCommand();
    cmd.hql = hql;
    return cmd;
  }

  public Object execute(Session session) {
    return session.createQuery(hql).list();
  }
}
