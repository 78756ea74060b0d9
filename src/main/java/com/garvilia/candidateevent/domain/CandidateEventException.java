/*
 * Checked exception thrown by the import client when a service call fails or returns an unexpected
 * reply.
 */
package com.garvilia.candidateevent.domain;

public class CandidateEventException extends Exception {
    public CandidateEventException() {
    }

    public CandidateEventException(String msg) {
      super(msg);
    }
    
    public CandidateEventException(Exception ee) {
      super(ee);
    }
}
