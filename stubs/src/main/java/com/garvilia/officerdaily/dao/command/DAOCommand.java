package com.garvilia.officerdaily.dao.command;

import org.hibernate.Session;

/**
 * Stand-in for the maker's Hibernate DAO library: one unit of work, run by DAOCommandHandler in a
 * session and transaction of its own.
 */
public abstract class DAOCommand {

  public abstract Object execute(Session session) throws Exception;
}
