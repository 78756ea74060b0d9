package com.garvilia.officerdaily.dao.command;

import java.io.Serializable;
import org.hibernate.Session;

/**
 * Stand-in for the maker's Hibernate DAO library: gets the object of the example's class by id,
 * or null.
 */
public class GetCommand extends DAOCommand {

  private Class<?> type;
  private Serializable id;

  public static GetCommand create(Object example, Serializable id) {
    GetCommand cmd = new GetCommand();
    cmd.type = example.getClass();
    cmd.id = id;
    return cmd;
  }

  public Object execute(Session session) {
    return session.get(type, id);
  }
}
