package com.garvilia.odeventimport;

import com.garvilia.candidateevent.api.CandidateEventApi;
import com.garvilia.candidateevent.domain.CandidateEvent;
import com.garvilia.candidateevent.domain.CandidateEventCommands;
import com.garvilia.candidateevent.domain.ImportRequest;
import com.garvilia.candidateevent.domain.ImportResponse;
import com.garvilia.fipsnss.FipsUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the OD Event Import server: an HTTPS server on localhost that reads each
 * ImportRequest posted to its path, runs it on the CandidateEventApi it is given and answers with
 * an ImportResponse, failed with the reason when the call throws or the command or status is unknown.
 */
public class ODEventImportServer {

  private final HttpsServer server;
  private final CandidateEventApi api;

  /** Starts serving; port 0 takes a free port. */
  public ODEventImportServer(int port, String path, CandidateEventApi api) throws Exception {
    this.api = api;
    server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(FipsUtil.getSSLContext()));
    server.createContext(path, this::handle);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    ImportResponse response = new ImportResponse();
    try (ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody())) {
      response.setResponse(run((ImportRequest) in.readObject()));
      response.setSuccess(true);
    } catch (Exception e) {
      response.setFailReason(e.getMessage());
    }
    exchange.sendResponseHeaders(200, 0);
    try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
      out.writeObject(response);
    }
  }

  @SuppressWarnings("unchecked")
  private Object run(ImportRequest request) throws Exception {
    List<Object> data = (List<Object>) request.getData();
    if (CandidateEventCommands.CMD_GET_EVENTS.equals(request.getCommand())) {
      return api.getEvents((Date) data.get(0), (Date) data.get(1), (List<Integer>) data.get(2));
    }
    if (CandidateEventCommands.CMD_CONSUME_EVENT.equals(request.getCommand())) {
      List<CandidateEvent> events = (List<CandidateEvent>) data.get(0);
      Integer personnelId = (Integer) data.get(1);
      String dailyNumber = (String) data.get(2);
      if ("CONSUMED".equals(data.get(3))) {
        api.consumeEvent(events, personnelId, dailyNumber);
      } else if ("IGNORED".equals(data.get(3))) {
        api.ignoreEvent(events, personnelId, dailyNumber);
      } else {
        throw new IllegalArgumentException("Unknown status " + data.get(3));
      }
      return null;
    }
    throw new IllegalArgumentException("Unknown command " + request.getCommand());
  }
}
