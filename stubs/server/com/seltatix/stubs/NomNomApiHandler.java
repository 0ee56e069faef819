/*
 * Answers the loyalty, news, feedback, basket cross-sell and password calls from data/nomnom.json
 * and from the accounts held by the handler passed to its constructor. All of its own state
 * (pending verification strings and received feedback) lives in memory and is lost when the server
 * stops, unlike the real service.
 */
package com.seltatix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the local replacement server (see {@link LocalServer}): the NomNom API under /nomnom/.
 *
 * <pre>
 * POST {clientId}/users/{userId}/perform   with the SessionM bearer token:
 *      {"sendPasswordResetEmail":{...}} hands out a verification string,
 *      {"updatePassword":{"password","token"}} sets the SessionM password when the token matches
 * POST process-basket?clientid={appClientId}   basket JSON; answers the cross-sell products of
 *      data/nomnom.json that are not in the basket yet
 * With the SessionM bearer token, the signed in user's loyalty and news:
 * GET  loyalty/summary        {points, value, rewards, count, title}: the account's points, with the
 *                             feedback scale and the program copy (title) of data/nomnom.json
 * GET  loyalty/tiers          the tiers of data/nomnom.json
 * GET  loyalty/rewards        the reward store offers as rewards; .../redeemable those the points pay for
 * GET  loyalty/transactions   the sign-up points and each reward bought with points, newest first
 * GET  loyalty/checkins       the account's store check-ins (none are made through this server)
 * GET  news, GET messages     the news of data/nomnom.json; rich messages (none)
 * POST feedback               {limit: rating, title: message}: kept with the user's e-mail (or none)
 * </pre>
 */
public final class NomNomApiHandler extends JsonHandler {

  private static final int MIN_PASSWORD_LENGTH = 6;

  private final SessionMHandler sessionM;
  private final JsonObject data = data("nomnom.json");
  private final Map<String, String> verifications = new HashMap<>();
  private final JsonArray feedback = new JsonArray();

  public NomNomApiHandler(SessionMHandler sessionM) {
    super("/nomnom/");
    this.sessionM = sessionM;
  }

  @Override
  protected synchronized Reply answer(Request request) {
    String[] parts = request.path.split("/");
    if (request.method.equals("POST") && parts.length == 4 && parts[1].equals("users")
        && parts[3].equals("perform")) {
      return perform(request, parts[0], parts[2]);
    }
    if (request.method.equals("POST") && request.path.replaceFirst("^/+", "").equals("process-basket")) {
      return processBasket(request);
    }
    if (request.method.equals("GET")) {
      return loyalty(request, request.path.replaceFirst("^/+", ""));
    }
    if (request.method.equals("POST") && request.path.replaceFirst("^/+", "").equals("feedback")) {
      return feedback(request);
    }
    return notFound(request);
  }

  private Reply loyalty(Request request, String path) {
    SessionMHandler.Account account = sessionM.account(request.bearer());
    if (account == null) {
      return new Reply(401, apiError("invalid or expired access token", 100));
    }
    switch (path) {
      case "loyalty/summary": {
        JsonObject o = new JsonObject();
        o.addProperty("points", account.points);
        o.addProperty("value", 0);
        o.add("rewards", rewards(account, false));
        o.add("count", data.get("feedback_scale"));
        o.addProperty("title", data.get("program").toString());
        return ok(o);
      }
      case "loyalty/tiers":
        return ok(data.getAsJsonArray("tiers"));
      case "loyalty/rewards":
        return ok(rewards(account, false));
      case "loyalty/rewards/redeemable":
        return ok(rewards(account, true));
      case "loyalty/transactions":
        return ok(transactions(account));
      // Check-ins and messages always come back as an empty list here, whatever the account, while
      // the real service lists the account's own.
      case "loyalty/checkins":
      case "messages":
        return ok(new JsonArray());
      case "news":
        return ok(data.getAsJsonArray("news"));
      default:
        return notFound(request);
    }
  }

  private Reply feedback(Request request) {
    JsonObject body = request.object();
    if (!body.has("limit") || body.get("limit").getAsInt() < 1) {
      return new Reply(400, apiError("a rating is needed", 400));
    }
    SessionMHandler.Account account = sessionM.account(request.bearer());
    JsonObject entry = new JsonObject();
    entry.add("rating", body.get("limit"));
    entry.add("message", body.get("title"));
    entry.add("email", account == null ? null : account.fields.get("email"));
    feedback.add(entry);
    return ok(status("ok"));
  }

  /** The reward store offers as NomNom rewards, or only those the account's points pay for. */
  private JsonArray rewards(SessionMHandler.Account account, boolean redeemable) {
    JsonArray rewards = new JsonArray();
    JsonArray offers = sessionM.rewardStoreOffers();
    for (int i = 0; i < offers.size(); i++) {
      JsonObject offer = offers.get(i).getAsJsonObject();
      JsonObject details = offer.getAsJsonObject("offer_details");
      if (redeemable && offer.get("price").getAsInt() > account.points) {
        continue;
      }
      JsonObject reward = new JsonObject();
      reward.addProperty("rewardId", i + 1);
      reward.addProperty("redeemableId", i + 1);
      reward.add("pointsRequiredToRedeem", offer.get("price"));
      reward.add("name", details.get("title"));
      reward.add("description", details.get("description"));
      reward.add("imageUrl", details.getAsJsonObject("reward_store_media").get("uri"));
      reward.add("reference", offer.get("id"));
      reward.addProperty("quantityAvailable", 1);
      rewards.add(reward);
    }
    return rewards;
  }

  private JsonArray transactions(SessionMHandler.Account account) {
    JsonArray transactions = new JsonArray();
    for (int i = account.offers.size() - 1; i >= 0; i--) {
      JsonObject offer = account.offers.get(i);
      transactions.add(transaction(offer.get("acquire_date").getAsString(), "Redeemed " + offer.get("name").getAsString(), "Redemption", ""));
    }
    transactions.add(transaction(account.createdAt, "Joined Rewards", "Points", sessionM.signupPoints() + " points"));
    return transactions;
  }

  private static JsonObject transaction(String instant, String title, String type, String value) {
    JsonObject o = new JsonObject();
    o.addProperty("date", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx").withZone(ZoneOffset.UTC).format(Instant.parse(instant)));
    o.addProperty("eventTitle", title);
    o.addProperty("eventType", type);
    o.addProperty("eventValue", value);
    return o;
  }

  private Reply perform(Request request, String clientId, String userId) {
    SessionMHandler.Account account = sessionM.account(request.bearer());
    if (account == null) {
      return new Reply(401, apiError("invalid or expired access token", 100));
    }
    if (!clientId.equals(sessionM.clientId()) || !account.id.equals(userId)) {
      return new Reply(403, apiError("not the signed in user of this client", 101));
    }
    JsonObject body = request.object();
    if (body.has("sendPasswordResetEmail")) {
      String verification = UUID.randomUUID().toString();
      verifications.put(account.id, verification);
      JsonObject user = new JsonObject();
      user.addProperty("reset_link", (String) null);
      user.addProperty("send_email", body.getAsJsonObject("sendPasswordResetEmail").get("send_email").getAsString());
      user.addProperty("verification_string", verification);
      JsonObject o = status("ok");
      o.add("user", user);
      return ok(o);
    }
    if (body.has("updatePassword")) {
      JsonObject update = body.getAsJsonObject("updatePassword");
      String password = update.get("password").getAsString();
      if (!update.get("token").getAsString().equals(verifications.get(account.id))) {
        return ok(passwordError("verification token is invalid"));
      }
      if (password.length() < MIN_PASSWORD_LENGTH) {
        return ok(passwordError("is too short (minimum is " + MIN_PASSWORD_LENGTH + " characters)"));
      }
      verifications.remove(account.id);
      sessionM.setPassword(account, password);
      return ok(status("ok"));
    }
    return new Reply(400, apiError("unknown action", 400));
  }

  private Reply processBasket(Request request) {
    if (!data.get("app_client_id").getAsString().equals(request.query.get("clientid"))) {
      return new Reply(401, apiError("unknown client id", 101));
    }
    Set<String> inBasket = new HashSet<>();
    JsonElement products = request.object().get("products");
    if (products != null && products.isJsonArray()) {
      for (JsonElement p : products.getAsJsonArray()) {
        inBasket.add(p.getAsJsonObject().get("name").getAsString());
      }
    }
    JsonArray crossSell = new JsonArray();
    if (!inBasket.isEmpty()) {
      for (JsonElement item : data.getAsJsonArray("cross_sell")) {
        if (!inBasket.contains(item.getAsJsonObject().get("name").getAsString())) {
          JsonObject product = new JsonObject();
          product.add("chainproductid", item.getAsJsonObject().get("chainproductid"));
          crossSell.add(product);
        }
      }
    }
    JsonObject nomnom = new JsonObject();
    nomnom.add("cross_sell", crossSell);
    JsonObject o = new JsonObject();
    o.add("nomnom", nomnom);
    return ok(o);
  }

  private static JsonObject status(String status) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    return o;
  }

  private static JsonObject passwordError(String text) {
    JsonObject user = new JsonObject();
    user.addProperty("password", text);
    return SessionMHandler.errorEnvelope(user);
  }

  private static JsonObject apiError(String text, int num) {
    JsonObject o = message(text);
    o.addProperty("num", num);
    return o;
  }
}
