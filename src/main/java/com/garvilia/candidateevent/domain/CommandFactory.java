/*
 * Builds a DAOCommandHandler from the given database driver, URL, user id and password. After
 * construction it passes the "/events.hibernate.cfg.xml" resource path to HibernateUtil.addConfig,
 * which happens again on every call, and then returns the handler.
 */
package com.garvilia.candidateevent.domain;

import com.garvilia.officerdaily.dao.hibernate.HibernateUtil;
import com.garvilia.officerdaily.dao.server.DAOCommandHandler;

public class CommandFactory {
  
  public static DAOCommandHandler createCommandHandler(String dbDriver, 
                                                       String dbUrl, 
                                                       String dbUid, 
                                                       String dbPassword) {
    DAOCommandHandler ch = new DAOCommandHandler(dbDriver, 
                                                 dbUrl, 
                                                 dbUid, 
                                                 dbPassword);
    HibernateUtil.addConfig("/events.hibernate.cfg.xml");
    
    return ch;
  }
}
