// The local replacement server's Olo part: serves the Olo ordering API calls of
// com.seltatix.olosdk.api (restaurants, menus, users, baskets, orders) from the data files in
// stubs/server/data/olo and from the requests it has been sent. Errors answer as Olo does:
// an HTTP 4xx with {"num": code, "message": text}.
package com.seltatix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users, baskets, orders, saved billing accounts and gift card balances live only in this object's
 * maps and are gone when the server stops. No order reaches a restaurant and no payment reaches a
 * processor, unlike the real ordering API.
 */
public class OloHandler implements HttpHandler {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final String[] CURBSIDE_FIELDS = {"Vehicle Make", "Vehicle Model", "Vehicle Color"};
    static final long CREDIT_CARD_SCHEME = 1, GIFT_CARD_SCHEME = 2, PAY_IN_STORE_SCHEME = 3;

    /** An Olo error answer. */
    static class OloError extends RuntimeException {
        final int status;
        final int num;

        OloError(int status, int num, String message) {
            super(message);
            this.status = status;
            this.num = num;
        }
    }

    static class User {
        String authToken;
        long membershipId;
        List<String> favoriteVendors = new ArrayList<>();
        List<JSONObject> faves = new ArrayList<>();
        List<JSONObject> billingAccounts = new ArrayList<>();
        List<JSONObject> addresses = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
    }

    static class Choice {
        long id;
        JSONObject option;
        int quantity;
        JSONArray customFields;
    }

    static class Item {
        long id;
        JSONObject product;
        int quantity;
        String instructions;
        String recipient;
        List<Choice> choices = new ArrayList<>();

        double total() throws JSONException {
            double unit = product.getDouble("cost");
            for (Choice c : choices) {
                unit += c.option.getDouble("cost") * c.quantity;
            }
            return round(unit * quantity);
        }
    }

    static class Basket {
        String id;
        JSONObject store;
        String authToken;
        String deliveryMode = "pickup";
        LocalDateTime timeWanted;
        List<Item> items = new ArrayList<>();
        double tip;
        JSONObject coupon;
        List<JSONObject> rewards = new ArrayList<>();
        Map<Long, String> customFieldValues = new HashMap<>();
        JSONObject deliveryAddress;
    }

    static class Order {
        String id;
        String oloId;
        String ref;
        User user;
        JSONObject json;
        LocalDateTime ready;
        boolean canceled;
        Basket basket;
    }

    private final String prefix;
    private final String appKey;
    private final Map<Long, JSONObject> stores = new LinkedHashMap<>();
    private final JSONObject menu;
    private final JSONObject extras;
    private final Map<String, Double> giftCardBalances = new HashMap<>();
    private final Map<Long, String> savedGiftCards = new HashMap<>();   // account id -> number/pin
    private final Map<String, List<JSONObject>> giftCardTransactions = new HashMap<>();   // number/pin -> its uses
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByProviderToken = new HashMap<>();
    private final Map<String, Basket> baskets = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private long nextId = 1;

    public OloHandler(String prefix, String appKey, Path dataDir) throws IOException {
        this.prefix = prefix;
        this.appKey = appKey;
        try {
            extras = new JSONObject(Files.readString(dataDir.resolve("restaurants.json")));
            JSONArray restaurants = extras.getJSONArray("restaurants");
            for (int i = 0; i < restaurants.length(); i++) {
                JSONObject store = restaurants.getJSONObject(i);
                stores.put(store.getLong("id"), store);
            }
            menu = new JSONObject(Files.readString(dataDir.resolve("menu.json")));
            JSONArray cards = extras.getJSONArray("giftcards");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                giftCardBalances.put(card.getString("number") + "/" + card.getString("pin"), card.getDouble("balance"));
            }
        } catch (JSONException e) {
            throw new IOException("Unreadable Olo data file", e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            synchronized (this) {
                if (!("OloKey " + appKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                    throw new OloError(401, 1, "Invalid API key");
                }
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject json = body.isBlank() ? new JSONObject() : new JSONObject(body);
                String path = exchange.getRequestURI().getPath().substring(prefix.length());
                answer = route(exchange.getRequestMethod(), path.split("/"), query(exchange.getRequestURI().getRawQuery()), json);
            }
        } catch (OloError e) {
            status = e.status;
            answer = error(e.num, e.getMessage());
        } catch (JSONException e) {
            status = 400;
            answer = error(400, "Invalid request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = error(500, String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // path: "", first segment, ...
    private JSONObject route(String method, String[] p, Map<String, String> q, JSONObject body) throws JSONException {
        String call = method + " " + (p.length > 1 ? p[1] : "");
        int n = p.length;
        switch (call) {
            case "GET restaurants":
                if (n == 2) return new JSONObject().put("restaurants", restaurantsJson(null));
                if (n == 3 && p[2].equals("near")) return nearby(q);
                if (n == 4 && p[2].equals("byref")) return byRef(p[3]);
                if (n == 3) return restaurantJson(store(p[2]), null);
                if (n == 4 && p[3].equals("calendars")) return calendars(store(p[2]), q);
                if (n == 4 && p[3].equals("disclaimers")) return new JSONObject().put("disclaimers", store(p[2]).getJSONArray("disclaimers"));
                if (n == 4 && p[3].equals("menu")) return menuOf(store(p[2]));
                break;
            case "GET products":
                if (n == 4 && p[3].equals("modifiers")) return new JSONObject().put("optiongroups", product(Long.parseLong(p[2])).getJSONArray("optiongroups"));
                break;
            case "POST users":
                if (n == 3 && p[2].equals("getorcreate")) return getOrCreate(body);
                return users(method, p, q, body);
            case "GET users":
            case "PUT users":
            case "DELETE users":
                return users(method, p, q, body);
            case "POST baskets":
            case "GET baskets":
            case "PUT baskets":
            case "DELETE baskets":
                return baskets(method, p, q, body);
            case "GET orders":
            case "POST orders":
                return orders(method, p, q);
            case "GET giftcards":
                if (n == 3 && p[2].equals("designs")) return new JSONObject().put("designs", extras.getJSONArray("giftcarddesigns"));
                break;
            default:
                break;
        }
        throw new OloError(404, 404, "Not found: " + method + " " + String.join("/", p));
    }

    // ---- restaurants and menu ----

    private JSONObject store(String id) throws JSONException {
        JSONObject store = stores.get(parseLong(id));
        if (store == null) throw new OloError(404, 2, "Restaurant not found");
        return store;
    }

    private JSONArray restaurantsJson(double[] from) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject store : stores.values()) result.put(restaurantJson(store, from));
        return result;
    }

    private JSONObject restaurantJson(JSONObject store, double[] from) throws JSONException {
        JSONObject json = new JSONObject(store.toString());
        for (String key : new String[]{"taxrate", "deliveryfee", "leadtimeminutes", "payinstore", "hours", "disclaimers"}) json.remove(key);
        json.put("url", "http://127.0.0.1/restaurants/" + store.getString("slug"));
        json.put("mobileurl", "http://127.0.0.1/m/restaurants/" + store.getString("slug"));
        json.put("distance", from == null ? 0 : round(miles(from[0], from[1], store.getDouble("latitude"), store.getDouble("longitude"))));
        JSONArray fields = new JSONArray();
        if (store.getBoolean("supportscurbside")) {
            for (int i = 0; i < CURBSIDE_FIELDS.length; i++) {
                fields.put(new JSONObject().put("id", i + 1).put("label", CURBSIDE_FIELDS[i]).put("required", true)
                        .put("validationregex", "^.{1,30}$").put("qualificationcriteria", "CurbsidePickupOrdersOnly"));
            }
        }
        json.put("customfields", fields);
        return json;
    }

    private JSONObject nearby(Map<String, String> q) throws JSONException {
        double lat = Double.parseDouble(need(q, "lat")), lng = Double.parseDouble(need(q, "long"));
        double radius = Double.parseDouble(q.getOrDefault("radius", "25"));
        int limit = Integer.parseInt(q.getOrDefault("limit", "100"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject store : stores.values()) {
            JSONObject json = restaurantJson(store, new double[]{lat, lng});
            if (json.getDouble("distance") <= radius) found.add(json);
        }
        found.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
        JSONArray result = new JSONArray();
        for (int i = 0; i < found.size() && i < limit; i++) result.put(found.get(i));
        return new JSONObject().put("restaurants", result);
    }

    private JSONObject byRef(String ref) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject store : stores.values()) {
            if (store.getString("extref").equals(ref)) result.put(restaurantJson(store, null));
        }
        return new JSONObject().put("restaurants", result);
    }

    // Opening ranges per day from..to (yyyyMMdd) for each handoff the store offers
    private JSONObject calendars(JSONObject store, Map<String, String> q) throws JSONException {
        LocalDate from = LocalDate.parse(need(q, "from"), DAY), to = LocalDate.parse(need(q, "to"), DAY);
        List<String> types = new ArrayList<>(List.of("business"));
        if (store.getBoolean("supportscurbside")) types.add("curbsidepickup");
        if (store.getBoolean("candeliver")) types.add("delivery");
        if (store.getBoolean("supportsdispatch")) types.add("dispatch");
        if (store.optBoolean("supportsdrivethru")) types.add("drivethru");
        JSONArray calendar = new JSONArray();
        for (String type : types) {
            JSONArray ranges = new JSONArray();
            for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
                LocalTime[] hours = hours(store, day);
                if (hours == null) continue;
                ranges.put(new JSONObject().put("start", TIME.format(day.atTime(hours[0]))).put("end", TIME.format(day.atTime(hours[1])))
                        .put("weekday", weekday(day.getDayOfWeek())));
            }
            calendar.put(new JSONObject().put("type", type).put("ranges", ranges));
        }
        return new JSONObject().put("calendar", calendar);
    }

    private static String weekday(DayOfWeek day) {
        return day.getDisplayName(TextStyle.SHORT, Locale.US);
    }

    // Opening and closing time on the day, null when closed
    private static LocalTime[] hours(JSONObject store, LocalDate day) throws JSONException {
        JSONArray hours = store.getJSONObject("hours").optJSONArray(weekday(day.getDayOfWeek()));
        if (hours == null) return null;
        return new LocalTime[]{LocalTime.parse(hours.getString(0)), LocalTime.parse(hours.getString(1))};
    }

    private boolean isOpen(JSONObject store, LocalDateTime time) throws JSONException {
        LocalTime[] hours = hours(store, time.toLocalDate());
        return hours != null && !time.toLocalTime().isBefore(hours[0]) && time.toLocalTime().isBefore(hours[1]);
    }

    private static boolean sells(JSONObject store, JSONObject product) throws JSONException {
        JSONArray storeIds = product.optJSONArray("storeids");
        if (storeIds == null) return true;
        for (int i = 0; i < storeIds.length(); i++) if (storeIds.getLong(i) == store.getLong("id")) return true;
        return false;
    }

    private JSONObject menuOf(JSONObject store) throws JSONException {
        JSONArray categories = new JSONArray();
        JSONArray all = menu.getJSONArray("categories");
        for (int i = 0; i < all.length(); i++) {
            JSONObject category = new JSONObject(all.getJSONObject(i).toString());
            JSONArray products = new JSONArray();
            JSONArray menuProducts = category.getJSONArray("products");
            for (int k = 0; k < menuProducts.length(); k++) {
                JSONObject product = menuProducts.getJSONObject(k);
                if (!sells(store, product)) continue;
                product.remove("optiongroups");
                product.remove("storeids");
                products.put(product);
            }
            category.put("products", products);
            if (products.length() > 0) categories.put(category);
        }
        return new JSONObject().put("imagepath", menu.getString("imagepath")).put("categories", categories);
    }

    private JSONObject product(long productId) throws JSONException {
        JSONArray categories = menu.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray products = categories.getJSONObject(i).getJSONArray("products");
            for (int k = 0; k < products.length(); k++) {
                if (products.getJSONObject(k).getLong("id") == productId) return products.getJSONObject(k);
            }
        }
        throw new OloError(404, 4, "Product not found");
    }

    // The option with the id among the product's option groups, nested ones included
    private static JSONObject findOption(JSONArray groups, long optionId) throws JSONException {
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONArray options = groups.getJSONObject(i).getJSONArray("options");
            for (int k = 0; k < options.length(); k++) {
                JSONObject option = options.getJSONObject(k);
                if (option.getLong("id") == optionId) return option;
                JSONObject nested = findOption(option.optJSONArray("modifiers"), optionId);
                if (nested != null) return nested;
            }
        }
        return null;
    }

    // Each mandatory group (of the product, and of each chosen option) needs its minimum of choices
    private static void checkMandatory(JSONArray groups, List<Choice> choices) throws JSONException {
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONArray options = group.getJSONArray("options");
            int chosen = 0;
            for (int k = 0; k < options.length(); k++) {
                JSONObject option = options.getJSONObject(k);
                for (Choice c : choices) {
                    if (c.option.getLong("id") == option.getLong("id")) {
                        chosen++;
                        checkMandatory(option.optJSONArray("modifiers"), choices);
                    }
                }
            }
            int min = group.optBoolean("mandatory") ? Math.max(1, group.optInt("minselects")) : group.optInt("minselects");
            int max = group.optInt("maxselects", Integer.MAX_VALUE);
            if (chosen < min) throw new OloError(400, 5, "Please make a selection for " + group.getString("description"));
            if (max > 0 && chosen > max) throw new OloError(400, 5, "Too many selections for " + group.getString("description"));
        }
    }

    // ---- users ----

    private JSONObject getOrCreate(JSONObject body) throws JSONException {
        String provider = body.optString("provider"), token = body.optString("providertoken");
        if (provider.isEmpty() || token.isEmpty()) throw new OloError(400, 101, "A provider and a provider token are needed");
        User user = usersByProviderToken.get(provider + "/" + token);
        if (user == null) {
            user = new User();
            user.authToken = UUID.randomUUID().toString().replace("-", "");
            user.membershipId = nextId++;
            usersByProviderToken.put(provider + "/" + token, user);
            usersByToken.put(user.authToken, user);
        }
        return new JSONObject().put("authtoken", user.authToken);
    }

    private User user(String authToken) throws JSONException {
        User user = authToken == null ? null : usersByToken.get(authToken);
        if (user == null) throw new OloError(401, 100, "Invalid auth token");
        return user;
    }

    private JSONObject users(String method, String[] p, Map<String, String> q, JSONObject body) throws JSONException {
        if (p.length < 4) throw new OloError(404, 404, "Not found");
        User user = user(p[2]);
        String what = p[3];
        String call = method + " " + what + (p.length > 4 ? " id" : "");
        if (p.length > 5) call += " " + p[5];
        switch (call) {
            case "GET favelocations": {
                JSONArray result = new JSONArray();
                for (String vendor : user.favoriteVendors) {
                    JSONObject store = store(vendor);
                    result.put(new JSONObject().put("id", store.getLong("id")).put("vendorid", store.getLong("id")).put("vendorname", store.getString("name")));
                }
                return new JSONObject().put("favelocations", result);
            }
            case "POST favelocations id":
                store(p[4]);
                if (!user.favoriteVendors.contains(p[4])) user.favoriteVendors.add(p[4]);
                return new JSONObject();
            case "DELETE favelocations id":
                if (!user.favoriteVendors.remove(p[4])) throw new OloError(400, 6, "Not a favorite location");
                return new JSONObject();
            case "GET recentorders": {
                // past orders, newest first; the orders still to be made are the active ones
                JSONArray result = new JSONArray();
                for (int i = user.orders.size() - 1; i >= 0; i--) {
                    if (!isActive(user.orders.get(i))) result.put(orderJson(user.orders.get(i)));
                }
                return new JSONObject().put("orders", result);
            }
            case "GET activeorders": {
                JSONArray result = new JSONArray();
                for (Order order : user.orders) {
                    if (isActive(order)) result.put(new JSONObject().put("id", order.id));
                }
                return new JSONObject().put("orders", result);
            }
            case "GET faves":
                return new JSONObject().put("faves", new JSONArray(user.faves));
            case "POST faves":
                return new JSONObject().put("faves", new JSONArray().put(createFave(user, body)));
            case "DELETE faves id":
                if (!user.faves.removeIf(f -> f.optLong("id") == parseLong(p[4]))) throw new OloError(400, 7, "Fave not found");
                return new JSONObject();
            case "POST giftcards": {
                if (!body.has("cardnumber")) {   // a new digital card, issued empty
                    String number = String.format(Locale.US, "6006495%09d", nextId);
                    body.put("cardnumber", number).put("pin", "0000");
                    giftCardBalances.put(number + "/0000", 0.0);
                }
                String key = body.optString("cardnumber") + "/" + body.optString("pin");
                if (!giftCardBalances.containsKey(key)) throw new OloError(400, 42, "Invalid gift card number or PIN");
                JSONObject account = saveGiftCard(user, body.getString("cardnumber"), key);
                if (!body.optString("description").isBlank()) account.put("description", body.getString("description"));
                return account;
            }
            case "GET billingaccounts":
                refreshBalances(user);
                return new JSONObject().put("billingaccounts", new JSONArray(user.billingAccounts));
            case "GET billingaccounts id":
                return account(user, parseLong(p[4]), null);
            case "DELETE billingaccounts id":
                user.billingAccounts.remove(account(user, parseLong(p[4]), null));
                return new JSONObject();
            case "PUT billingaccounts id": {   // a gift card's name, design and whether it is the preferred one
                JSONObject account = account(user, parseLong(p[4]), "giftcard");
                for (JSONObject other : user.billingAccounts) {
                    if (body.optBoolean("isdefault") && other.getString("accounttype").equals("giftcard")) other.put("isdefault", false);
                }
                return account.put("description", body.optString("description", account.getString("description")))
                        .put("designid", body.optLong("designid")).put("isdefault", body.optBoolean("isdefault"));
            }
            case "POST billingaccounts id merge": {   // the balance of the card in the body moves onto this one, which keeps it on file
                JSONObject into = account(user, parseLong(p[4]), "giftcard");
                JSONObject from = account(user, body.getLong("accountid"), "giftcard");
                String intoKey = savedGiftCards.get(into.getLong("accountid")), fromKey = savedGiftCards.get(from.getLong("accountid"));
                double amount = giftCardBalances.get(fromKey);
                giftCardBalances.put(intoKey, round(giftCardBalances.get(intoKey) + amount));
                giftCardBalances.put(fromKey, 0.0);
                recordGiftCardUse(intoKey, "Merged in", amount);
                recordGiftCardUse(fromKey, "Merged out", -amount);
                user.billingAccounts.remove(from);
                refreshBalances(user);
                return into;
            }
            case "GET billingaccounts id transactions": {
                String key = savedGiftCards.get(account(user, parseLong(p[4]), "giftcard").getLong("accountid"));
                return new JSONObject().put("transactions", new JSONArray(giftCardTransactions.getOrDefault(key, new ArrayList<>())));
            }
            case "GET userdeliveryaddresses":
                return new JSONObject().put("deliveryaddresses", new JSONArray(user.addresses));
            case "DELETE userdeliveryaddresses id":
                if (!user.addresses.removeIf(a -> a.optLong("id") == parseLong(p[4]))) throw new OloError(400, 8, "Address not found");
                return new JSONObject();
            case "PUT userdeliveryaddresses id":
                for (JSONObject a : user.addresses) a.put("isdefault", a.optLong("id") == body.optLong("addressid"));
                return new JSONObject();
            default:
                throw new OloError(404, 404, "Not found");
        }
    }

    // A gift card on file: a billing account of the user's that shows the card's balance
    private JSONObject saveGiftCard(User user, String number, String key) throws JSONException {
        savedGiftCards.put(nextId, key);
        JSONObject account = new JSONObject().put("accountid", nextId++).put("accounttype", "giftcard").put("cardtype", "Gift Card")
                .put("cardsuffix", number.substring(number.length() - 4)).put("description", "Gift Card ending in " + number.substring(number.length() - 4))
                .put("expiration", JSONObject.NULL).put("isdefault", false).put("removable", true)
                .put("balance", new JSONObject().put("balance", giftCardBalances.get(key))).put("accounttoken", user.authToken);
        user.billingAccounts.add(account);
        return account;
    }

    // Saved gift cards show their balance of now
    private void refreshBalances(User user) throws JSONException {
        for (JSONObject account : user.billingAccounts) {
            String key = savedGiftCards.get(account.getLong("accountid"));
            if (key != null) account.put("balance", new JSONObject().put("balance", giftCardBalances.get(key)));
        }
    }

    private JSONObject account(User user, long accountId, String type) throws JSONException {
        for (JSONObject account : user.billingAccounts) {
            if (account.getLong("accountid") == accountId && (type == null || type.equals(account.getString("accounttype")))) return account;
        }
        throw new OloError(400, 9, "Billing account not found");
    }

    private JSONObject createFave(User user, JSONObject body) throws JSONException {
        Basket basket = basket(body.getString("basketid"));
        if (basket.items.isEmpty()) throw new OloError(400, 10, "An empty basket cannot be saved as a favorite");
        String name = body.optString("description").trim();
        if (name.isEmpty()) throw new OloError(400, 10, "A favorite needs a name");
        for (JSONObject fave : user.faves) {
            if (fave.getString("name").equalsIgnoreCase(name)) throw new OloError(400, 10, "A favorite with this name already exists");
        }
        JSONObject fave = new JSONObject().put("id", nextId++).put("name", name).put("vendorid", basket.store.getLong("id"))
                .put("vendorname", basket.store.getString("name")).put("disabled", false).put("online", true)
                .put("products", orderProducts(basket)).put("items", itemsJson(basket));
        user.faves.add(fave);
        return fave;
    }

    // ---- baskets ----

    private Basket basket(String id) throws JSONException {
        Basket basket = baskets.get(id);
        if (basket == null) throw new OloError(404, 11, "Basket not found");
        return basket;
    }

    /** A new basket with an order's items, its handoff mode and its delivery address. */
    private Basket basketFrom(Order order, String authToken) throws JSONException {
        Basket basket = newBasket(order.basket.store, authToken);
        addItems(basket, itemsJson(order.basket), false);
        basket.deliveryMode = order.basket.deliveryMode;
        basket.deliveryAddress = order.basket.deliveryAddress;
        return basket;
    }

    private Basket newBasket(JSONObject store, String authToken) throws JSONException {
        if (!store.getBoolean("isavailable") || !store.getBoolean("supportsonlineordering")) {
            throw new OloError(400, 12, "This restaurant is not taking online orders: " + store.getString("availabilitymessage"));
        }
        Basket basket = new Basket();
        basket.id = UUID.randomUUID().toString();
        basket.store = store;
        basket.authToken = authToken;
        baskets.put(basket.id, basket);
        return basket;
    }

    private JSONObject baskets(String method, String[] p, Map<String, String> q, JSONObject body) throws JSONException {
        int n = p.length;
        if (method.equals("POST") && n == 3) {
            switch (p[2]) {
                case "create": {
                    String token = body.isNull("authtoken") ? null : body.optString("authtoken", null);
                    if (token != null) user(token);
                    return basketJson(newBasket(store(String.valueOf(body.getLong("vendorid"))), token));
                }
                case "createfromfave": {
                    User user = user(q.get("authtoken"));
                    for (JSONObject fave : user.faves) {
                        if (fave.getLong("id") == body.getLong("faveid")) {
                            Basket basket = newBasket(store(String.valueOf(fave.getLong("vendorid"))), user.authToken);
                            addItems(basket, fave.getJSONArray("items"), false);
                            return basketJson(basket);
                        }
                    }
                    throw new OloError(400, 7, "Fave not found");
                }
                case "createfromorder": {
                    User user = user(q.get("authtoken"));
                    Order order = orders.get(body.getString("id"));
                    if (order == null || order.user != user) throw new OloError(400, 13, "Order not found");
                    return basketJson(basketFrom(order, user.authToken));
                }
                default:
                    break;
            }
        }
        if (n < 3) throw new OloError(404, 404, "Not found");
        Basket basket = basket(p[2]);
        String call = method + " " + (n > 3 ? p[3] : "") + (n > 4 ? " " + p[4] : "") + (n > 5 ? " " + p[5] : "");
        switch (call) {
            case "GET ":
                return basketJson(basket);
            case "POST validate": {
                JSONObject json = basketJson(basket);
                return new JSONObject().put("basketid", basket.id).put("subtotal", json.get("subtotal")).put("tax", json.get("salestax")).put("total", json.get("total"));
            }
            case "POST products batch":
                addItems(basket, body.getJSONArray("products"), false);
                return new JSONObject().put("basket", basketJson(basket)).put("errors", new JSONArray());
            case "PUT products batch":
                addItems(basket, body.getJSONArray("products"), true);
                return new JSONObject().put("basket", basketJson(basket)).put("errors", new JSONArray());
            default:
                break;
        }
        if (method.equals("DELETE") && n == 5 && p[3].equals("products")) {
            if (!basket.items.removeIf(i -> i.id == parseLong(p[4]))) throw new OloError(400, 14, "Product not in basket");
            return basketJson(basket);
        }
        if (method.equals("DELETE") && n == 5 && p[3].equals("loyaltyrewards")) {
            if (!basket.rewards.removeIf(r -> r.optLong("rewardid") == parseLong(p[4]))) throw new OloError(400, 15, "Reward not applied");
            return basketJson(basket);
        }
        if (method.equals("POST") && n == 6 && p[3].equals("billingschemes") && p[5].equals("retrievebalance")) {
            if (parseLong(p[4]) != GIFT_CARD_SCHEME) throw new OloError(400, 16, "This billing scheme has no balance");
            Double balance = giftCardBalances.get(body.optString("cardnumber") + "/" + body.optString("pin"));
            return balance == null
                    ? new JSONObject().put("success", false).put("balance", 0).put("message", "Invalid card number or PIN")
                    : new JSONObject().put("success", true).put("balance", balance).put("message", "");
        }
        switch (call) {
            case "PUT tip": {
                double amount = body.getDouble("amount");
                if (!basket.store.getBoolean("supportstip")) throw new OloError(400, 17, "This restaurant does not accept tips");
                if (amount < 0) throw new OloError(400, 17, "The tip cannot be negative");
                basket.tip = round(amount);
                return basketJson(basket);
            }
            case "PUT timewanted":
                setTimeWanted(basket, body);
                return basketJson(basket);
            case "DELETE timewanted":
                basket.timeWanted = null;
                return basketJson(basket);
            case "PUT deliverymode":
                setDeliveryMode(basket, body.getString("deliverymode"));
                return basketJson(basket);
            case "PUT deliveryaddress":
            case "PUT dispatchaddress":
                setDeliveryMode(basket, p[3].equals("dispatchaddress") ? "dispatch" : "delivery");
                basket.deliveryAddress = address(body);
                return basketJson(basket);
            case "PUT coupon":
                applyCoupon(basket, body.getString("couponcode"));
                return basketJson(basket);
            case "DELETE coupon":
                if (basket.coupon == null) throw new OloError(400, 18, "No coupon applied");
                basket.coupon = null;
                return basketJson(basket);
            case "PUT customfields":
                setCustomField(basket, body.getLong("id"), body.optString("value"));
                return basketJson(basket);
            case "POST transfer":
                return transfer(basket, store(String.valueOf(body.optLong("vendorid", parseLong(q.get("vendorid"))))));
            case "GET billingschemes":
                return new JSONObject().put("billingschemes", billingSchemes(basket));
            case "GET loyaltyschemes":
                return new JSONObject().put("schemes", loyaltySchemes(q.get("authtoken")));
            case "GET loyaltyrewards qualifying":
                return qualifyingRewards(basket, q);
            case "PUT loyaltyrewards byref":
                applyRewards(basket, body);
                return basketJson(basket);
            case "POST submit":
                return submit(basket, body, false);
            case "POST submit multiplepayments":
                return submit(basket, body, true);
            default:
                throw new OloError(404, 404, "Not found");
        }
    }

    // Adds the products (or, with update, changes the basket products keyed by their basket product id)
    private void addItems(Basket basket, JSONArray products, boolean update) throws JSONException {
        List<Item> added = new ArrayList<>();
        for (int i = 0; i < products.length(); i++) {
            JSONObject request = products.getJSONObject(i);
            Item existing = null;
            if (update) {
                for (Item item : basket.items) if (item.id == request.getLong("productid")) existing = item;
                if (existing == null) throw new OloError(400, 14, "Product not in basket");
            }
            JSONObject product = existing != null ? existing.product : product(request.getLong("productid"));
            if (!sells(basket.store, product)) throw new OloError(400, 19, product.getString("name") + " is not sold at this restaurant");
            Item item = new Item();
            item.id = existing != null ? existing.id : nextId++;
            item.product = product;
            item.quantity = request.optInt("quantity", 1);
            if (item.quantity < 1) throw new OloError(400, 20, "The quantity must be at least 1");
            item.instructions = request.optString("specialinstructions", "");
            item.recipient = request.optString("recipient", "");
            JSONArray choices = request.optJSONArray("choices");
            for (int k = 0; choices != null && k < choices.length(); k++) {
                JSONObject choiceRequest = choices.getJSONObject(k);
                JSONObject option = findOption(product.getJSONArray("optiongroups"), choiceRequest.getLong("choiceid"));
                if (option == null) throw new OloError(400, 21, "Option " + choiceRequest.getLong("choiceid") + " is not an option of " + product.getString("name"));
                Choice choice = new Choice();
                choice.id = nextId++;
                choice.option = option;
                choice.quantity = choiceRequest.optInt("quantity", 1);
                choice.customFields = choiceRequest.optJSONArray("customfields");
                item.choices.add(choice);
            }
            checkMandatory(product.getJSONArray("optiongroups"), item.choices);
            if (existing != null) basket.items.set(basket.items.indexOf(existing), item);
            else added.add(item);
        }
        basket.items.addAll(added);
    }

    private void setTimeWanted(Basket basket, JSONObject body) throws JSONException {
        LocalDateTime time = LocalDateTime.of(body.getInt("year"), body.getInt("month"), body.getInt("day"), body.getInt("hour"), body.getInt("minute"));
        JSONObject store = basket.store;
        if (time.isBefore(LocalDateTime.now().plusMinutes(store.getInt("leadtimeminutes")))) {
            throw new OloError(400, 22, "The requested time is too soon; the earliest time is " + TIME.format(earliestReady(store)));
        }
        if (time.toLocalDate().isAfter(LocalDate.now().plusDays(store.getInt("advanceorderdays")))) {
            throw new OloError(400, 22, "Orders can be placed at most " + store.getInt("advanceorderdays") + " days ahead");
        }
        if (!isOpen(store, time)) throw new OloError(400, 23, "The restaurant is closed at the requested time");
        basket.timeWanted = time;
    }

    private LocalDateTime earliestReady(JSONObject store) throws JSONException {
        LocalDateTime time = LocalDateTime.now().plusMinutes(store.getInt("leadtimeminutes")).withSecond(0).withNano(0);
        for (int day = 0; day <= 7; day++) {
            if (isOpen(store, time)) return time;
            LocalDate date = LocalDate.now().plusDays(day + 1);
            LocalTime[] hours = hours(store, date);
            if (hours != null) time = date.atTime(hours[0]).plusMinutes(store.getInt("leadtimeminutes"));
        }
        return time;
    }

    private void setDeliveryMode(Basket basket, String mode) throws JSONException {
        JSONObject store = basket.store;
        boolean supported;
        switch (mode) {
            case "pickup": supported = true; break;
            case "curbside": supported = store.getBoolean("supportscurbside"); break;
            case "dispatch": supported = store.getBoolean("supportsdispatch"); break;
            case "delivery": supported = store.getBoolean("candeliver"); break;
            case "drivethru": supported = store.optBoolean("supportsdrivethru"); break;
            default: throw new OloError(400, 24, "Unknown delivery mode " + mode);
        }
        if (!supported) throw new OloError(400, 24, "This restaurant does not offer " + mode);
        basket.deliveryMode = mode;
        if (!mode.equals("dispatch") && !mode.equals("delivery")) basket.deliveryAddress = null;
    }

    private JSONObject address(JSONObject body) throws JSONException {
        for (String key : new String[]{"streetaddress", "city", "zipcode"}) {
            if (body.optString(key).isBlank()) throw new OloError(400, 25, "The delivery address needs a " + key);
        }
        JSONObject address = new JSONObject();
        address.put("id", body.optLong("id") != 0 ? body.optLong("id") : nextId++);
        for (String key : new String[]{"building", "streetaddress", "city", "zipcode", "phonenumber", "specialinstructions"}) {
            address.put(key, body.isNull(key) ? "" : body.optString(key, ""));
        }
        return address;
    }

    private void applyCoupon(Basket basket, String code) throws JSONException {
        if (!basket.store.getBoolean("supportscoupons")) throw new OloError(400, 26, "This restaurant does not accept coupons");
        JSONArray coupons = extras.getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (coupon.getString("code").equalsIgnoreCase(code.trim())) {
                double minimum = coupon.optDouble("minimum", 0);
                if (subtotal(basket) < minimum) throw new OloError(400, 27, String.format(Locale.US, "This coupon needs an order of at least $%.2f", minimum));
                basket.coupon = coupon;
                return;
            }
        }
        throw new OloError(400, 28, "The coupon code " + code + " is not valid");
    }

    private void setCustomField(Basket basket, long id, String value) throws JSONException {
        if (!basket.deliveryMode.equals("curbside") || id < 1 || id > CURBSIDE_FIELDS.length) throw new OloError(400, 29, "Unknown custom field " + id);
        if (!value.matches("^.{1,30}$")) throw new OloError(400, 29, CURBSIDE_FIELDS[(int) id - 1] + " must have 1 to 30 characters");
        basket.customFieldValues.put(id, value);
    }

    private JSONObject transfer(Basket basket, JSONObject store) throws JSONException {
        Basket moved = newBasket(store, basket.authToken);
        JSONArray notTransferred = new JSONArray();
        for (Item item : basket.items) {
            if (sells(store, item.product)) moved.items.add(item);
            else notTransferred.put(item.product.getString("name"));
        }
        moved.timeWanted = basket.timeWanted;
        baskets.remove(basket.id);
        return new JSONObject().put("basket", basketJson(moved)).put("itemsnottransferred", notTransferred);
    }

    private JSONArray billingSchemes(Basket basket) throws JSONException {
        User user = basket.authToken == null ? null : usersByToken.get(basket.authToken);
        if (user != null) refreshBalances(user);
        JSONArray schemes = new JSONArray();
        schemes.put(scheme(CREDIT_CARD_SCHEME, "Credit Card", "creditcard", user));
        schemes.put(scheme(GIFT_CARD_SCHEME, "Gift Card", "giftcard", user));
        if (basket.store.getBoolean("payinstore")) schemes.put(scheme(PAY_IN_STORE_SCHEME, "Pay In Store", "payinstore", null));
        return schemes;
    }

    private static JSONObject scheme(long id, String name, String type, User user) throws JSONException {
        JSONArray accounts = new JSONArray();
        if (user != null) {
            for (JSONObject account : user.billingAccounts) if (account.getString("accounttype").equals(type)) accounts.put(account);
        }
        return new JSONObject().put("id", id).put("name", name).put("type", type).put("supportsfulladdressverification", false)
                .put("accounts", accounts).put("fields", new JSONArray());
    }

    private JSONArray loyaltySchemes(String authToken) throws JSONException {
        User user = user(authToken);
        JSONObject scheme = new JSONObject(extras.getJSONObject("loyalty").getJSONObject("scheme").toString());
        scheme.put("membership", new JSONObject().put("id", user.membershipId).put("description", scheme.getString("name"))
                .put("membershipnumber", String.format(Locale.US, "BR%08d", user.membershipId)));
        return new JSONArray().put(scheme);
    }

    private JSONObject qualifyingRewards(Basket basket, Map<String, String> q) throws JSONException {
        User user = user(q.get("authtoken"));
        if (parseLong(need(q, "membershipid")) != user.membershipId) throw new OloError(400, 30, "Unknown membership");
        JSONArray rewards = extras.getJSONObject("loyalty").getJSONArray("rewards");
        JSONArray result = new JSONArray();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewardJson(rewards.getJSONObject(i));
            // Every reward of the data file is listed for every member and basket, each with
            // quantity 1. Nothing here checks the member's points or the basket's contents, so the
            // list is not narrowed to what the member has earned.
            for (JSONObject applied : basket.rewards) if (applied.getLong("rewardid") == reward.getLong("rewardid")) reward.put("applied", true);
            result.put(reward);
        }
        return new JSONObject().put("rewards", result);
    }

    private static JSONObject rewardJson(JSONObject reward) throws JSONException {
        return new JSONObject().put("rewardid", reward.getLong("rewardid")).put("reference", reward.getString("reference"))
                .put("label", reward.getString("label")).put("description", reward.getString("description"))
                .put("imageurl", JSONObject.NULL).put("quantityavailable", 1).put("applied", false);
    }

    private void applyRewards(Basket basket, JSONObject body) throws JSONException {
        User user = user(basket.authToken);
        if (body.getLong("membershipid") != user.membershipId) throw new OloError(400, 30, "Unknown membership");
        JSONArray references = body.getJSONArray("references");
        JSONArray rewards = extras.getJSONObject("loyalty").getJSONArray("rewards");
        for (int i = 0; i < references.length(); i++) {
            JSONObject found = null;
            for (int k = 0; k < rewards.length(); k++) {
                if (rewards.getJSONObject(k).getString("reference").equals(references.getString(i))) found = rewards.getJSONObject(k);
            }
            if (found == null) throw new OloError(400, 31, "Reward " + references.getString(i) + " is not available");
            JSONObject reward = found;
            basket.rewards.removeIf(r -> r.optLong("rewardid") == reward.optLong("rewardid"));
            basket.rewards.add(reward);
        }
    }

    private static double subtotal(Basket basket) throws JSONException {
        double subtotal = 0;
        for (Item item : basket.items) subtotal += item.total();
        return round(subtotal);
    }

    private JSONObject basketJson(Basket basket) throws JSONException {
        double subtotal = subtotal(basket);
        double couponDiscount = 0;
        if (basket.coupon != null && subtotal >= basket.coupon.optDouble("minimum", 0)) {
            couponDiscount = basket.coupon.has("percent") ? round(subtotal * basket.coupon.getDouble("percent") / 100) : Math.min(subtotal, basket.coupon.getDouble("amount"));
        }
        double rewardDiscount = 0;
        JSONArray applied = new JSONArray();
        for (JSONObject reward : basket.rewards) {
            rewardDiscount += reward.getDouble("amount");
            applied.put(rewardJson(reward).put("applied", true));
        }
        rewardDiscount = round(Math.min(rewardDiscount, subtotal - couponDiscount));
        double discount = round(couponDiscount + rewardDiscount);
        double tax = round((subtotal - discount) * basket.store.getDouble("taxrate"));
        double handoff = basket.deliveryMode.equals("dispatch") ? basket.store.getDouble("deliveryfee") : 0;
        JSONArray discounts = new JSONArray();
        if (couponDiscount > 0) discounts.put(new JSONObject().put("amount", couponDiscount).put("description", basket.coupon.getString("description")));
        for (JSONObject reward : basket.rewards) discounts.put(new JSONObject().put("amount", reward.getDouble("amount")).put("description", reward.getString("label")));

        JSONObject json = new JSONObject();
        json.put("id", basket.id);
        json.put("vendorid", basket.store.getLong("id"));
        json.put("vendoronline", basket.store.getBoolean("isavailable"));
        json.put("deliverymode", basket.deliveryMode);
        json.put("timemode", basket.timeWanted == null ? "asap" : "advance");
        json.put("timewanted", basket.timeWanted == null ? JSONObject.NULL : TIME.format(basket.timeWanted));
        json.put("earliestreadytime", TIME.format(earliestReady(basket.store)));
        json.put("leadtimeestimateminutes", basket.store.getInt("leadtimeminutes"));
        json.put("subtotal", subtotal);
        json.put("salestax", tax);
        json.put("tip", basket.tip);
        json.put("coupondiscount", couponDiscount);
        json.put("discount", discount);
        json.put("customerhandoffcharge", handoff);
        json.put("total", round(subtotal - discount + tax + basket.tip + handoff));
        json.put("allowstip", basket.store.getBoolean("supportstip"));
        json.put("contactnumber", JSONObject.NULL);
        json.put("isupsellenabled", false);
        json.put("coupon", basket.coupon == null ? JSONObject.NULL
                : new JSONObject().put("couponcode", basket.coupon.getString("code")).put("description", basket.coupon.getString("description")));
        json.put("discounts", discounts);
        json.put("appliedrewards", applied);
        JSONArray fields = new JSONArray();   // every basket lists the curbside fields; their scope says which mode needs them
        for (int i = 0; i < CURBSIDE_FIELDS.length; i++) {
            fields.put(new JSONObject().put("id", i + 1).put("label", CURBSIDE_FIELDS[i]).put("value", basket.customFieldValues.getOrDefault((long) i + 1, ""))
                    .put("isrequired", true).put("validationregex", "^.{1,30}$").put("scope", "Curbside"));
        }
        json.put("customfields", fields);
        json.put("deliveryaddress", basket.deliveryAddress == null ? JSONObject.NULL : basket.deliveryAddress);
        JSONArray products = new JSONArray();
        for (Item item : basket.items) {
            JSONArray choices = new JSONArray();
            for (Choice c : item.choices) {
                choices.put(new JSONObject().put("id", c.id).put("optionid", c.option.getLong("id")).put("name", c.option.getString("name"))
                        .put("metric", 0).put("indent", 0).put("cost", c.option.getDouble("cost")).put("quantity", c.quantity)
                        .put("customfields", c.customFields == null ? new JSONArray() : c.customFields));
            }
            products.put(new JSONObject().put("id", item.id).put("productId", item.product.getLong("id")).put("name", item.product.getString("name"))
                    .put("quantity", item.quantity).put("basecost", item.product.getDouble("cost")).put("totalcost", item.total())
                    .put("specialinstructions", item.instructions).put("recipient", item.recipient).put("customdata", "").put("choices", choices));
        }
        json.put("products", products);
        return json;
    }

    // The basket's products as a batch request, to fill another basket with them
    private static JSONArray itemsJson(Basket basket) throws JSONException {
        JSONArray items = new JSONArray();
        for (Item item : basket.items) {
            JSONArray choices = new JSONArray();
            for (Choice c : item.choices) choices.put(new JSONObject().put("choiceid", c.option.getLong("id")).put("quantity", c.quantity));
            items.put(new JSONObject().put("productid", item.product.getLong("id")).put("quantity", item.quantity)
                    .put("specialinstructions", item.instructions).put("recipient", item.recipient).put("choices", choices));
        }
        return items;
    }

    private static JSONArray orderProducts(Basket basket) throws JSONException {
        JSONArray products = new JSONArray();
        for (Item item : basket.items) {
            JSONArray choices = new JSONArray();
            for (Choice c : item.choices) choices.put(new JSONObject().put("name", c.option.getString("name")).put("quantity", c.quantity));
            products.put(new JSONObject().put("name", item.product.getString("name")).put("quantity", item.quantity)
                    .put("specialinstructions", item.instructions).put("totalcost", item.total()).put("choices", choices));
        }
        return products;
    }

    // ---- submit and orders ----

    private JSONObject submit(Basket basket, JSONObject body, boolean multiplePayments) throws JSONException {
        JSONObject store = basket.store;
        if (basket.items.isEmpty()) throw new OloError(400, 32, "The basket is empty");
        User user = null;
        if ("guest".equals(body.optString("usertype"))) {
            for (String key : new String[]{"firstname", "lastname", "emailaddress"}) {
                if (body.optString(key).isBlank()) throw new OloError(400, 33, "Guest orders need a " + key);
            }
        } else {
            user = user(body.optString("authtoken", null));
        }
        LocalDateTime ready;
        if (basket.timeWanted == null) {
            if (!isOpen(store, LocalDateTime.now())) throw new OloError(400, 23, "The restaurant is closed now; choose a later time");
            ready = LocalDateTime.now().plusMinutes(store.getInt("leadtimeminutes")).withSecond(0).withNano(0);
        } else {
            if (basket.timeWanted.isBefore(LocalDateTime.now())) throw new OloError(400, 22, "The requested time has passed");
            ready = basket.timeWanted;
        }
        if (basket.deliveryMode.equals("curbside")) {
            for (int i = 0; i < CURBSIDE_FIELDS.length; i++) {
                if (basket.customFieldValues.getOrDefault((long) i + 1, "").isEmpty()) throw new OloError(400, 34, CURBSIDE_FIELDS[i] + " is required");
            }
        }
        JSONObject json = basketJson(basket);
        double total = json.getDouble("total");
        if (basket.deliveryMode.equals("dispatch") || basket.deliveryMode.equals("delivery")) {
            if (basket.deliveryAddress == null) throw new OloError(400, 35, "A delivery address is needed");
            if (json.getDouble("subtotal") < store.getDouble("minimumdeliveryorder")) {
                throw new OloError(400, 35, String.format(Locale.US, "Delivery orders need a subtotal of at least $%.2f", store.getDouble("minimumdeliveryorder")));
            }
        }
        if (multiplePayments) {
            JSONArray tenders = body.getJSONArray("billingaccounts");
            double paid = 0;
            boolean cash = false;
            for (int i = 0; i < tenders.length(); i++) {
                JSONObject tender = tenders.getJSONObject(i);
                cash |= tender.getString("billingmethod").equals("cash");
                paid += tender.getDouble("amount");
            }
            if (!cash && Math.abs(round(paid) - total) > 0.005) {
                throw new OloError(400, 36, String.format(Locale.US, "The payments add up to $%.2f, the order total is $%.2f", paid, total));
            }
            for (int i = 0; i < tenders.length(); i++) pay(store, user, tenders.getJSONObject(i), tenders.getJSONObject(i).getDouble("amount"), true);   // charged once they cover the total
        } else {
            pay(store, user, body, total, false);
        }

        Order order = new Order();
        order.id = UUID.randomUUID().toString();
        order.oloId = String.valueOf(nextId++);
        order.ref = body.optString("reference", "").isEmpty() ? order.oloId : body.getString("reference");
        order.user = user;
        order.ready = ready;
        order.basket = basket;
        order.json = new JSONObject().put("id", order.id).put("oloid", order.oloId).put("orderref", order.ref)
                .put("subtotal", json.get("subtotal")).put("salestax", json.get("salestax")).put("tip", json.get("tip"))
                .put("discount", json.get("discount")).put("total", total).put("customerhandoffcharge", json.get("customerhandoffcharge"))
                .put("timeplaced", TIME.format(LocalDateTime.now())).put("readytime", TIME.format(ready))
                .put("timemode", json.getString("timemode")).put("deliverymode", basket.deliveryMode)
                .put("vendorid", store.getLong("id")).put("vendorname", store.getString("name")).put("vendorextref", store.getString("extref"))
                .put("products", orderProducts(basket)).put("customfields", json.getJSONArray("customfields"))
                .put("deliveryaddress", json.get("deliveryaddress"));
        orders.put(order.id, order);
        baskets.remove(basket.id);
        if (user != null) {
            user.orders.add(order);
            if (basket.deliveryAddress != null) saveAddress(user, basket.deliveryAddress);
        }
        return orderJson(order);
    }

    // Checks one payment and returns the amount it pays; a cash payment leaves the rest to pay at the store
    private double pay(JSONObject store, User user, JSONObject tender, double amount, boolean tenderOfMany) throws JSONException {
        String method = tender.optString("billingmethod", "");
        switch (method) {
            case "cash":
                if (!store.getBoolean("payinstore")) throw new OloError(400, 37, "This restaurant does not take payment at pickup");
                return amount;
            case "billingaccount": {
                if (user == null) throw new OloError(400, 38, "Guests have no saved billing accounts");
                JSONObject account = account(user, tender.getLong("billingaccountid"), null);
                if (account.getString("accounttype").equals("giftcard")) chargeGiftCard(savedGiftCards.get(account.getLong("accountid")), amount);
                return amount;
            }
            // A card is only checked here (Luhn digit sum, a CVV of 3 or 4 digits, a month still
            // running, a non-blank zip). Nothing is authorized or charged, as a real payment would
            // be, so any number that passes these checks pays the full amount.
            case "creditcard": {
                String number = tender.optString("cardnumber", "");
                if (!luhn(number)) throw new OloError(400, 39, "The card number is not valid");
                if (!tender.optString("cvv", "").matches("\\d{3,4}")) throw new OloError(400, 39, "The security code is not valid");
                int month = tender.optInt("expirymonth"), year = tender.optInt("expiryyear");
                if (year < 100) year += 2000;
                if (month < 1 || month > 12 || LocalDate.of(year, month, 1).plusMonths(1).isBefore(LocalDate.now().plusDays(1))) {
                    throw new OloError(400, 39, "The card has expired");
                }
                if (tender.optString("zip", "").isBlank()) throw new OloError(400, 39, "The billing zip code is needed");
                if (user != null && "true".equals(tender.optString("saveonfile"))) {
                    user.billingAccounts.add(new JSONObject().put("accountid", nextId++).put("accounttype", "creditcard").put("cardtype", cardType(number))
                            .put("cardsuffix", number.substring(number.length() - 4)).put("description", cardType(number) + " ending in " + number.substring(number.length() - 4))
                            .put("expiration", String.format(Locale.US, "%04d-%02d", year, month)).put("isdefault", user.billingAccounts.isEmpty())
                            .put("removable", true));
                }
                return amount;
            }
            case "storedvalue": {
                if (!tenderOfMany || tender.optLong("billingschemeid") != GIFT_CARD_SCHEME) throw new OloError(400, 40, "Gift cards pay through the gift card billing scheme");
                Map<String, String> fields = new HashMap<>();
                JSONArray billingFields = tender.getJSONArray("billingfields");
                for (int i = 0; i < billingFields.length(); i++) fields.put(billingFields.getJSONObject(i).getString("name"), billingFields.getJSONObject(i).getString("value"));
                String key = fields.get("number") + "/" + fields.get("pin");
                chargeGiftCard(key, amount);
                if (user != null && "true".equals(tender.optString("saveonfile"))) saveGiftCard(user, fields.get("number"), key);
                return amount;
            }
            default:
                if (amount > 0) throw new OloError(400, 41, "A billing method is needed");
                return 0;
        }
    }

    private void chargeGiftCard(String key, double amount) throws JSONException {
        Double balance = giftCardBalances.get(key);
        if (balance == null) throw new OloError(400, 42, "Invalid gift card number or PIN");
        if (balance + 0.005 < amount) throw new OloError(400, 42, String.format(Locale.US, "The gift card balance is $%.2f", balance));
        giftCardBalances.put(key, round(balance - amount));
        recordGiftCardUse(key, "Purchase", -amount);
    }

    private void recordGiftCardUse(String key, String event, double amount) throws JSONException {
        giftCardTransactions.computeIfAbsent(key, k -> new ArrayList<>()).add(new JSONObject().put("eventName", event).put("amount", round(amount))
                .put("date", ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))));
    }

    private static void saveAddress(User user, JSONObject address) throws JSONException {
        for (JSONObject saved : user.addresses) {
            if (saved.getString("streetaddress").equalsIgnoreCase(address.getString("streetaddress")) && saved.getString("zipcode").equals(address.getString("zipcode"))) return;
        }
        user.addresses.add(new JSONObject(address.toString()).put("isdefault", user.addresses.isEmpty()));
    }

    /**
     * Order status comes only from the clock and the cancel flag. An order turns Completed the
     * moment its ready time passes, whereas the real service reports what the restaurant actually
     * does with it.
     */
    private static String status(Order order) throws JSONException {
        if (order.canceled) return "Canceled";
        if (!LocalDateTime.now().isBefore(order.ready)) return "Completed";
        return order.json.getString("timemode").equals("advance") ? "Scheduled" : "In Progress";
    }

    private static boolean isActive(Order order) throws JSONException {
        String status = status(order);
        return status.equals("In Progress") || status.equals("Scheduled");
    }

    private static JSONObject orderJson(Order order) throws JSONException {
        String status = status(order);
        return new JSONObject(order.json.toString()).put("status", status)
                .put("iseditable", status.equals("Scheduled") || status.equals("In Progress"));
    }

    private JSONObject orders(String method, String[] p, Map<String, String> q) throws JSONException {
        if (p.length < 3) throw new OloError(404, 404, "Not found");
        Order order = orders.get(p[2]);
        if (order == null) throw new OloError(404, 13, "Order not found");
        String call = method + " " + (p.length > 3 ? p[3] : "");
        switch (call) {
            case "GET ":
                return orderJson(order);
            case "POST cancel":
                if (status(order).equals("Completed") || order.canceled) throw new OloError(400, 43, "This order can no longer be canceled");
                order.canceled = true;
                return orderJson(order);
            case "POST edit": {
                if (!orderJson(order).getBoolean("iseditable")) throw new OloError(400, 44, "This order can no longer be changed");
                order.canceled = true;
                Basket basket = basketFrom(order, order.basket.authToken);
                basket.customFieldValues.putAll(order.basket.customFieldValues);
                return basketJson(basket);
            }
            case "GET deliverystatus": {
                if (order.user != null) user(q.get("authtoken"));
                if (!order.json.getString("deliverymode").equals("dispatch")) throw new OloError(400, 45, "This order is not delivered");
                // Delivery progress is derived from the ready time alone: Pending until 10 minutes
                // before it, then DeliveryInProgress, then Delivered. No courier is tracked, the
                // driver name is always empty, and the phone number shown is the one on the
                // order's delivery address.
                String status = order.canceled ? "Canceled" : LocalDateTime.now().isBefore(order.ready.minusMinutes(10)) ? "Pending"
                        : LocalDateTime.now().isBefore(order.ready) ? "DeliveryInProgress" : "Delivered";
                return new JSONObject().put("deliveries", new JSONArray().put(new JSONObject().put("id", Long.parseLong(order.oloId)).put("status", status)
                        .put("drivername", "").put("driverphonenumber", order.json.getJSONObject("deliveryaddress").optString("phonenumber", ""))
                        .put("deliveryservice", order.json.getString("vendorname"))));
            }
            default:
                throw new OloError(404, 404, "Not found");
        }
    }

    // ---- helpers ----

    private static String error(int num, String message) {
        return "{\"num\":" + num + ",\"message\":" + JSONObject.quote(message) + "}";
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static boolean luhn(String number) {
        if (!number.matches("\\d{13,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String cardType(String number) {
        if (number.startsWith("4")) return "Visa";
        if (number.startsWith("5")) return "Mastercard";
        if (number.startsWith("34") || number.startsWith("37")) return "Amex";
        if (number.startsWith("6")) return "Discover";
        return "Card";
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw new OloError(400, 400, "Not a number: " + value);
        }
    }

    private static String need(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null) throw new OloError(400, 400, "Missing parameter " + key);
        return value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw == null) return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return result;
    }
}
