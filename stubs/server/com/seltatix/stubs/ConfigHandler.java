package com.seltatix.stubs;

import com.google.gson.JsonObject;

/**
 * Part of the local replacement server (see {@link LocalServer}): the app's config API under
 * /config/.
 *
 * <pre>
 * GET faq   the FAQ topics of data/faq.json: {"topic": [{"question", "answer"}, ...], ...}
 * </pre>
 */
public final class ConfigHandler extends JsonHandler {

  private final JsonObject faq = data("faq.json");

  public ConfigHandler() {
    super("/config/");
  }

  @Override
  protected Reply answer(Request request) {
    if (request.method.equals("GET") && request.path.equals("faq")) {
      return ok(faq);
    }
    return notFound(request);
  }
}
