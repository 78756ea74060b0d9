package com.garvilia.officerdaily.dao.command;

import org.hibernate.Session;

/**
 * Stand-in for the maker's Hibernate DAO library: updates the object and returns it.
 */
public class UpdateCommand extends DAOCommand {

  private Object object;

  public static UpdateCommand create(Object object) {
    UpdateCommand cmd = new UpdateCommand();
    cmd.object = object;
    return cmd;
  }

  public Object execute(Session session) {
    session.update(object);
    return object;
  }
}
