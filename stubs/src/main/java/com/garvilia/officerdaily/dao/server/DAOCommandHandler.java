package com.garvilia.officerdaily.dao.server;

import com.garvilia.officerdaily.dao.command.DAOCommand;
import com.garvilia.officerdaily.dao.command.QueryListCommand;
import com.garvilia.officerdaily.dao.hibernate.HibernateUtil;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * Stand-in for the maker's Hibernate DAO library. Builds one SessionFactory on its first command,
 * from the connection settings given here and every config added to HibernateUtil by then, and
 * runs each command in a session and transaction of its own.
 */
public class DAOCommandHandler {

  private final Configuration settings = new Configuration();
  private SessionFactory factory;

  public DAOCommandHandler(String dbDriver, String dbUrl, String dbUid, String dbPassword) {
    settings.setProperty("hibernate.connection.driver_class", dbDriver);
    settings.setProperty("hibernate.connection.url", dbUrl);
    settings.setProperty("hibernate.connection.username", dbUid);
    settings.setProperty("hibernate.connection.password", dbPassword);
  }

  private synchronized SessionFactory getFactory() {
    if (factory == null) {
      for (String resource : HibernateUtil.getConfigs()) {
        settings.configure(resource);
      }
      factory = settings.buildSessionFactory();
    }
    return factory;
  }

  public Object processCommand(DAOCommand cmd) throws Exception {
    try (Session session = getFactory().openSession()) {
      Transaction tx = session.beginTransaction();
      try {
        Object result = cmd.execute(session);
        tx.commit();
        return result;
      } catch (Exception e) {
        tx.rollback();
        if (cmd instanceof QueryListCommand) {
          return e;
        }
        throw e;
      }
    }
  }
}
