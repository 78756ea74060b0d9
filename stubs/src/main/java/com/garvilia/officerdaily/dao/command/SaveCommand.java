package com.garvilia.officerdaily.dao.command;

import org.hibernate.Session;

/**
 * Stand-in for the maker's Hibernate DAO library: saves the object (saveOrUpdate when asked) and
 * returns it.
 */
public class SaveCommand extends DAOCommand {

  private Object object;
  private boolean saveOrUpdate;

  public static SaveCommand create(Object object, boolean saveOrUpdate) {
    SaveCommand cmd = new SaveCommand();
    cmd.object = object;
    cmd.saveOrUpdate = saveOrUpdate;
    return cmd;
  }

  public Object execute(Session session) {
    if (saveOrUpdate) {
      session.saveOrUpdate(object);
    } else {
      session.save(object);
    }
    return object;
  }
}
