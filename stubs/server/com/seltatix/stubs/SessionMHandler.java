package com.seltatix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the local replacement server (see {@link LocalServer}): SessionM under /sessionm/.
 * Token API (create account, e-mail sign in, refresh), profile API (GET/PUT me with the bearer
 * token; a PUT keeps the user_profile keys it does not name) and the offers API (user offers
 * and points, reward stores and their offers, purchase).
 * Accounts, tokens, points and owned offers are kept in memory; the catalogue, ids and token
 * lifetime come from data/sessionm.json.
 *
 * <pre>
 * POST oauth/token                         {grant_type: password|refresh_token, client_id, ...}
 * POST priv/v1/apps/{apiKey}/users         {client_id, user: {...}}
 * GET  api/1.0/apps/{apiKey}/me/           PUT api/1.0/apps/{apiKey}/me  {user: {...}}
 * POST offers/api/2.0/offers/get_user_offers
 * POST offers/api/2.0/offers/rewardstores/get_reward_stores
 * POST offers/api/2.0/offers/rewardstores/get_reward_store_offers
 * POST offers/api/2.0/offers/rewardstores/purchase_offer?clientId={loyaltyClientId}
 * </pre>
 */
public final class SessionMHandler extends JsonHandler {

  /** A SessionM user with password, points and owned offers. */
  static final class Account {
    final String id = UUID.randomUUID().toString();
    final String createdAt = Instant.now().toString();
    final JsonObject fields = new JsonObject();
    String password;
    int points;
    int totalPoints;
    final List<JsonObject> offers = new ArrayList<>();
  }

  private static final class Token {
    final Account account;
    final Instant expiry;

    Token(Account account, Instant expiry) {
      this.account = account;
      this.expiry = expiry;
    }
  }

  private static final String[] PROFILE_FIELDS = {"email", "first_name", "last_name", "country",
      "dob", "state", "zip", "gender", "phone_number", "phone_numbers", "user_profile"};

  private final JsonObject data = data("sessionm.json");
  private final String clientId = data.get("client_id").getAsString();
  private final String apiKey = data.get("api_key").getAsString();
  private final String retailerId = data.get("retailer_id").getAsString();
  private final String loyaltyClientId = data.get("loyalty_client_id").getAsString();
  private final Map<String, Account> accountsByEmail = new HashMap<>();
  private final Map<String, Token> accessTokens = new HashMap<>();
  private final Map<String, Account> refreshTokens = new HashMap<>();
  private long tokenLifetimeMillis = data.get("token_lifetime_seconds").getAsLong() * 1000;

  public SessionMHandler() {
    super("/sessionm/");
  }

  /** Lifetime of the access tokens handed out from now on. */
  public synchronized void setTokenLifetimeMillis(long millis) {
    tokenLifetimeMillis = millis;
  }

  @Override
  protected synchronized Reply answer(Request request) {
    String path = request.path;
    if (path.equals("oauth/token") && request.method.equals("POST")) {
      return token(request.object());
    }
    if (path.equals("priv/v1/apps/" + apiKey + "/users") && request.method.equals("POST")) {
      return createAccount(request.object());
    }
    if (!path.startsWith("oauth/") && !path.startsWith("priv/")) {
      Account account = account(request.bearer());
      if (account == null) {
        return new Reply(401, error("token", "invalid or expired access token"));
      }
      if (path.matches("api/1\\.0/apps/" + apiKey + "/me/?")) {
        return request.method.equals("GET") ? ok(userEnvelope(account))
            : request.method.equals("PUT") ? updateProfile(account, request.object().getAsJsonObject("user"))
            : notFound(request);
      }
      switch (path) {
        case "offers/api/2.0/offers/get_user_offers":
          return userOffers(account, request.object());
        case "offers/api/2.0/offers/rewardstores/get_reward_stores":
          return rewardStores(request.object());
        case "offers/api/2.0/offers/rewardstores/get_reward_store_offers":
          return rewardStoreOffers(request.object());
        case "offers/api/2.0/offers/rewardstores/purchase_offer":
          return purchase(account, request.query.get("clientId"), request.object());
        default:
          break;
      }
    }
    return notFound(request);
  }

  /** The signed in account of a valid access token, or null. */
  synchronized Account account(String accessToken) {
    Token token = accessToken == null ? null : accessTokens.get(accessToken);
    if (token == null || Instant.now().isAfter(token.expiry)) {
      return null;
    }
    return token.account;
  }

  JsonArray rewardStoreOffers() {
    return data.getAsJsonArray("reward_store_offers");
  }

  int signupPoints() {
    return data.get("signup_points").getAsInt();
  }

  synchronized String clientId() {
    return clientId;
  }

  synchronized void setPassword(Account account, String password) {
    account.password = password;
  }

  /** Adds points to an account, as visits and orders would. */
  public synchronized void addPoints(String email, int points) {
    Account account = accountsByEmail.get(email);
    account.points += points;
    account.totalPoints += points;
  }

  private Reply token(JsonObject body) {
    if (!clientId.equals(string(body, "client_id"))) {
      return new Reply(401, oauthError("invalid_client"));
    }
    Account account;
    if ("password".equals(string(body, "grant_type"))) {
      account = accountsByEmail.get(string(body, "username"));
      if (account == null || !account.password.equals(string(body, "password"))) {
        return new Reply(401, oauthError("invalid_grant"));
      }
    } else if ("refresh_token".equals(string(body, "grant_type"))) {
      account = refreshTokens.remove(string(body, "refresh_token"));
      if (account == null) {
        return new Reply(401, oauthError("invalid_grant"));
      }
    } else {
      return new Reply(400, oauthError("unsupported_grant_type"));
    }
    String access = UUID.randomUUID().toString();
    String refresh = UUID.randomUUID().toString();
    accessTokens.put(access, new Token(account, Instant.now().plusMillis(tokenLifetimeMillis)));
    refreshTokens.put(refresh, account);
    JsonObject o = new JsonObject();
    o.addProperty("access_token", access);
    o.addProperty("refresh_token", refresh);
    o.addProperty("token_type", "bearer");
    o.addProperty("expires_in", tokenLifetimeMillis / 1000);
    return ok(o);
  }

  private Reply createAccount(JsonObject body) {
    JsonObject user = body.has("user") ? body.getAsJsonObject("user") : new JsonObject();
    if (!clientId.equals(string(body, "client_id"))) {
      return new Reply(401, oauthError("invalid_client"));
    }
    JsonObject errors = validate(user, null);
    String email = string(user, "email");
    if (email == null || email.isEmpty()) {
      errors.add("email", array("can't be blank"));
    }
    if (string(user, "password") == null || string(user, "password").isEmpty()) {
      errors.add("password", array("can't be blank"));
    }
    if (errors.size() > 0) {
      return ok(errorEnvelope(errors));
    }
    Account account = new Account();
    account.password = string(user, "password");
    account.points = data.get("signup_points").getAsInt();
    account.totalPoints = account.points;
    copyFields(user, account);
    accountsByEmail.put(email, account);
    return ok(userEnvelope(account));
  }

  private Reply updateProfile(Account account, JsonObject user) {
    if (user == null) {
      return new Reply(400, errorEnvelope(error("user", "is missing")));
    }
    JsonObject errors = validate(user, account);
    if (errors.size() > 0) {
      return new Reply(400, errorEnvelope(errors));
    }
    String email = string(user, "email");
    if (email != null && !email.equals(string(account.fields, "email"))) {
      accountsByEmail.remove(string(account.fields, "email"));
      accountsByEmail.put(email, account);
    }
    if (string(user, "password") != null) {
      account.password = string(user, "password");
    }
    copyFields(user, account);
    return ok(userEnvelope(account));
  }

  /** Field errors of a user: taken e-mail, password not confirmed, birthday not y-MM-dd. */
  private JsonObject validate(JsonObject user, Account self) {
    JsonObject errors = new JsonObject();
    Account owner = accountsByEmail.get(string(user, "email"));
    if (owner != null && owner != self) {
      errors.add("email", array("has already been taken"));
    }
    String password = string(user, "password");
    if (password != null && !password.equals(string(user, "confirm_password"))) {
      errors.add("password", array("doesn't match confirmation"));
    }
    String dob = string(user, "dob");
    if (dob != null) {
      try {
        LocalDate.parse(dob);
      } catch (DateTimeParseException e) {
        errors.add("dob", array("is not a valid date"));
      }
    }
    return errors;
  }

  private static void copyFields(JsonObject user, Account account) {
    for (String name : PROFILE_FIELDS) {
      JsonElement value = user.get(name);
      if (name.equals("user_profile") && value instanceof JsonObject && account.fields.has(name)) {
        JsonObject merged = account.fields.getAsJsonObject(name).deepCopy();
        value.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        value = merged;
      }
      if (value != null && !value.isJsonNull()) {
        account.fields.add(name, value.deepCopy());
      }
    }
  }

  private JsonObject userEnvelope(Account account) {
    JsonObject user = new JsonObject();
    user.addProperty("id", account.id);
    user.addProperty("external_id", account.id);
    for (String name : new String[] {"first_name", "last_name", "country", "dob", "email",
        "phone_number", "zip"}) {
      user.addProperty(name, string(account.fields, name));
    }
    user.addProperty("account_status", "good");
    user.addProperty("activated", true);
    user.addProperty("available_points", account.points);
    user.addProperty("created_at", account.createdAt);
    user.addProperty("opted_in", true);
    user.addProperty("profile_photo_url", (String) null);
    user.addProperty("referrer_code", account.id.substring(0, 8));
    user.addProperty("registered_at", account.createdAt);
    user.addProperty("suspended", false);
    user.addProperty("test_account", false);
    user.addProperty("test_points", 0);
    user.add("tier_levels", new JsonArray());
    user.addProperty("tier_points", account.totalPoints);
    user.addProperty("unclaimed_achievement_count", 0);
    user.addProperty("updated_at", Instant.now().toString());
    user.add("user_profile", account.fields.has("user_profile")
        ? account.fields.get("user_profile") : new JsonObject());
    user.add("phone_numbers", account.fields.has("phone_numbers")
        ? account.fields.get("phone_numbers") : new JsonArray());
    user.add("identifiers", new JsonArray());
    JsonObject o = status("ok");
    o.add("user", user);
    return o;
  }

  private Reply userOffers(Account account, JsonObject body) {
    if (!retailerId.equals(string(body, "retailer_id")) || !account.id.equals(string(body, "user_id"))) {
      return new Reply(403, errorEnvelope(error("user_id", "not the signed in user of this retailer")));
    }
    JsonObject payload = new JsonObject();
    payload.addProperty("user_id", account.id);
    payload.addProperty("available_points", account.points);
    payload.addProperty("total_points", account.totalPoints);
    payload.addProperty("total_records", account.offers.size());
    JsonArray offers = new JsonArray();
    account.offers.forEach(offers::add);
    payload.add("user_offers", offers);
    return ok(payloadEnvelope(payload));
  }

  private Reply rewardStores(JsonObject body) {
    JsonArray stores = retailerId.equals(string(body, "retailer_id"))
        ? data.getAsJsonArray("reward_stores") : new JsonArray();
    JsonObject payload = page(body, stores, "reward_stores");
    payload.addProperty("total_rows_unfiltered", data.getAsJsonArray("reward_stores").size());
    return ok(payloadEnvelope(payload));
  }

  private Reply rewardStoreOffers(JsonObject body) {
    JsonArray wanted = body.has("reward_store_ids") ? body.getAsJsonArray("reward_store_ids") : new JsonArray();
    JsonArray offers = new JsonArray();
    if (retailerId.equals(string(body, "retailer_id"))) {
      for (JsonElement offer : data.getAsJsonArray("reward_store_offers")) {
        if (wanted.contains(offer.getAsJsonObject().get("reward_store_id"))) {
          offers.add(offer);
        }
      }
    }
    return ok(payloadEnvelope(page(body, offers, "reward_store_offers")));
  }

  private Reply purchase(Account account, String loyaltyClient, JsonObject body) {
    if (!loyaltyClientId.equals(loyaltyClient)) {
      return new Reply(403, errorEnvelope(error("client_id", "unknown client")));
    }
    JsonObject offer = null;
    for (JsonElement e : data.getAsJsonArray("reward_store_offers")) {
      JsonObject o = e.getAsJsonObject();
      if (o.get("id").getAsString().equals(string(body, "reward_store_offer_id"))
          && o.get("reward_store_id").getAsString().equals(string(body, "reward_store_id"))) {
        offer = o;
      }
    }
    if (offer == null) {
      return new Reply(404, errorEnvelope(error("reward_store_offer_id", "no such offer in this store")));
    }
    int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 1;
    int cost = offer.get("price").getAsInt() * quantity;
    if (cost > account.points) {
      return new Reply(400, errorEnvelope(error("points",
          "not enough points: " + account.points + " available, " + cost + " needed")));
    }
    account.points -= cost;
    JsonObject userOffer = null;
    for (int i = 0; i < quantity; i++) {
      userOffer = userOffer(offer);
      account.offers.add(userOffer);
    }
    JsonObject payload = new JsonObject();
    payload.addProperty("points_spent", cost);
    payload.addProperty("points_remaining", account.points);
    payload.addProperty("user_id", account.id);
    payload.add("user_offer", userOffer);
    return ok(payloadEnvelope(payload));
  }

  /** An owned offer made from a bought reward store offer, valid for its validity_days. */
  private static JsonObject userOffer(JsonObject storeOffer) {
    JsonObject details = storeOffer.getAsJsonObject("offer_details");
    Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
    String expiry = now.plus(storeOffer.get("validity_days").getAsLong(), ChronoUnit.DAYS).toString();
    JsonObject o = new JsonObject();
    o.addProperty("id", UUID.randomUUID().toString());
    o.addProperty("offer_id", storeOffer.get("root_offer_id").getAsString());
    o.addProperty("offer_group_id", storeOffer.get("reward_store_id").getAsString());
    o.addProperty("offer_type", "reward_store");
    o.add("name", details.get("title"));
    o.add("description", details.get("description"));
    o.add("terms", details.get("terms"));
    o.addProperty("acquire_date", now.toString());
    o.addProperty("start_date", now.toString());
    o.addProperty("end_date", expiry);
    o.addProperty("expiration_date", expiry);
    o.addProperty("redemption_start_date", now.toString());
    o.addProperty("redemption_end_date", expiry);
    o.addProperty("is_redeemable", true);
    o.addProperty("check_level", false);
    o.addProperty("culture", "en-US");
    o.addProperty("pending_extended_data", false);
    o.add("root_offer_id", storeOffer.get("root_offer_id"));
    JsonArray media = new JsonArray();
    media.add(details.get("reward_store_media"));
    o.add("media", media);
    return o;
  }

  private static JsonObject page(JsonObject body, JsonArray rows, String name) {
    int skip = body.has("skip") ? body.get("skip").getAsInt() : 0;
    int take = body.has("take") ? body.get("take").getAsInt() : 100;
    JsonArray slice = new JsonArray();
    for (int i = skip; i < rows.size() && i < skip + take; i++) {
      slice.add(rows.get(i));
    }
    JsonObject payload = new JsonObject();
    payload.add(name, slice);
    payload.addProperty("skip", skip);
    payload.addProperty("take", take);
    payload.addProperty("total_rows", rows.size());
    return payload;
  }

  private static String string(JsonObject o, String name) {
    JsonElement e = o.get(name);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }

  private static JsonArray array(String text) {
    JsonArray a = new JsonArray();
    a.add(text);
    return a;
  }

  private static JsonObject status(String status) {
    JsonObject o = new JsonObject();
    o.addProperty("status", status);
    return o;
  }

  private static JsonObject payloadEnvelope(JsonObject payload) {
    JsonObject o = status("ok");
    o.add("payload", payload);
    return o;
  }

  static JsonObject errorEnvelope(JsonObject userErrors) {
    JsonObject errors = new JsonObject();
    errors.add("user", userErrors);
    JsonObject o = status("error");
    o.add("errors", errors);
    return o;
  }

  private static JsonObject error(String field, String text) {
    JsonObject o = new JsonObject();
    o.addProperty(field, text);
    return o;
  }

  private static JsonObject oauthError(String code) {
    JsonObject o = new JsonObject();
    o.addProperty("error", code);
    return o;
  }
}
