package com.seltatix.stubs;

import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Paths;

/**
 * Local replacement server for tests and the start command: stands in for the servers the app
 * talks to (SessionM, the NomNom API, the Olo ordering API; further parts register their own handler) on 127.0.0.1.
 * Each part is a {@link JsonHandler} under its own path prefix; its data lives in stubs/server/data.
 *
 * <p>Start: {@code LocalServer.start(0)} in a test (port 0 takes a free port), or
 * {@code mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.seltatix.stubs.LocalServer -Dexec.args=8080}.
 */
public final class LocalServer {
  /** The Olo ordering API's part: its prefix and the app key it accepts (R.string.OloHost, OloKey). */
  public static final String OLO_PREFIX = "/olo";
  public static final String OLO_KEY = "local-olo-key";

  private final HttpServer server;
  private final SessionMHandler sessionM = new SessionMHandler();
  private volatile boolean offline;
  private final Filter network = new Filter() {
    @Override
    public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
      if (offline) {
        exchange.close();   // ends the connection without an answer, as a lost network does
      } else {
        chain.doFilter(exchange);
      }
    }

    @Override
    public String description() {
      return "network on or off";
    }
  };

  private LocalServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    register(sessionM);
    register(new NomNomApiHandler(sessionM));
    register(new ConfigHandler());
    server.createContext(OLO_PREFIX + "/", new OloHandler(OLO_PREFIX, OLO_KEY, Paths.get("stubs", "server", "data", "olo"))).getFilters().add(network);
    server.start();
  }

  public static LocalServer start(int port) throws IOException {
    return new LocalServer(port);
  }

  public void register(JsonHandler handler) {
    server.createContext(handler.prefix(), handler).getFilters().add(network);
  }

  public SessionMHandler sessionM() {
    return sessionM;
  }

  /** The address of a path on this server, e.g. url("/sessionm/"). */
  public String url(String path) {
    return "http://127.0.0.1:" + server.getAddress().getPort() + path;
  }

  /** While offline, requests get no answer: the device's network is gone; the data stays. */
  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    System.out.println("Local server on " + server.url("/"));
  }
}
