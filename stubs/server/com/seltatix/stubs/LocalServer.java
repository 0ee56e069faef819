// The local replacement server: one HTTP server on 127.0.0.1 that serves, under path prefixes,
// the APIs the app calls (here the Olo ordering API under /olo), for the tests and the start command.
package com.seltatix.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LocalServer {
    public static final String OLO_PREFIX = "/olo";
    public static final String OLO_KEY = "local-olo-key";

    private final HttpServer server;

    public LocalServer(int port) throws IOException {
        Path data = Paths.get("stubs", "server", "data");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(OLO_PREFIX + "/", new OloHandler(OLO_PREFIX, OLO_KEY, data.resolve("olo")));
    }

    public LocalServer start() {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String url(String prefix) {
        return "http://127.0.0.1:" + getPort() + prefix;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LocalServer server = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8780).start();
        System.out.println("Local server on " + server.url(""));
    }
}
