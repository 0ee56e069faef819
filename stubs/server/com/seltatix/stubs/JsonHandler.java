package com.seltatix.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the local replacement server (see {@link LocalServer}): the base of its JSON handlers.
 * A handler answers the requests under its path prefix; {@link #answer} gets the path after the
 * prefix, the query and the JSON body and returns a status with a JSON body.
 */
public abstract class JsonHandler implements HttpHandler {

  protected static final Gson GSON = new GsonBuilder().serializeNulls().create();

  /** One request: method, path after the handler's prefix, query parameters, headers, body. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final JsonElement body;
    private final HttpExchange exchange;

    Request(String method, String path, Map<String, String> query, JsonElement body,
        HttpExchange exchange) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.body = body;
      this.exchange = exchange;
    }

    public String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    /** The token of an "Authorization: Bearer ..." header, or null. */
    public String bearer() {
      String value = header("Authorization");
      return value != null && value.startsWith("Bearer ") ? value.substring(7) : null;
    }

    public JsonObject object() {
      return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }
  }

  /** An answer: HTTP status and JSON body. */
  public static final class Reply {
    public final int status;
    public final JsonElement body;

    public Reply(int status, JsonElement body) {
      this.status = status;
      this.body = body;
    }
  }

  private final String prefix;

  protected JsonHandler(String prefix) {
    this.prefix = prefix;
  }

  public String prefix() {
    return prefix;
  }

  protected abstract Reply answer(Request request);

  @Override
  public void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try {
      String raw = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      JsonElement body = raw.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(raw);
      String path = exchange.getRequestURI().getPath().substring(prefix.length());
      reply = answer(new Request(exchange.getRequestMethod(), path,
          query(exchange.getRequestURI().getRawQuery()), body, exchange));
    } catch (RuntimeException e) {
      reply = new Reply(500, message(e.toString()));
    }
    byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(reply.status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> map = new HashMap<>();
    if (raw == null) {
      return map;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
          URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return map;
  }

  protected static Reply ok(JsonElement body) {
    return new Reply(200, body);
  }

  protected static JsonObject message(String text) {
    JsonObject o = new JsonObject();
    o.addProperty("message", text);
    return o;
  }

  protected static Reply notFound(Request request) {
    return new Reply(404, message("No route for " + request.method + " " + request.path));
  }

  /** Reads a JSON data file of the server (stubs/server/data, or the folder in -Dstubs.data). */
  protected static JsonObject data(String name) {
    Path file = Path.of(System.getProperty("stubs.data", "stubs/server/data"), name);
    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
      return JsonParser.parseReader(reader).getAsJsonObject();
    } catch (IOException e) {
      throw new IllegalStateException("Cannot read server data " + file, e);
    }
  }
}
