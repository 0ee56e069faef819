/*
 * Wraps each Olo basket call in one static method that builds the path from the encoded basket id,
 * sends it through ApiRequester, and parses the answer into a model object, mostly OloBasket. No
 * state is kept between calls, so each method makes exactly one request, except getBillingScheme,
 * which reuses getBillingSchemes. A basket is first made with one of the create methods. Its id
 * then keys the product, time, handoff, coupon, loyalty and billing calls, and finally submitOrder
 * or submitOrderWithTenders.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.BasketOrderRequest;
import com.seltatix.olosdk.model.BillingSchemeItem;
import com.seltatix.olosdk.model.CustomFieldRequest;
import com.seltatix.olosdk.model.DeliveryAddress;
import com.seltatix.olosdk.model.FavoriteOrderJson;
import com.seltatix.olosdk.model.OloBasket;
import com.seltatix.olosdk.model.OloBasketProduct;
import com.seltatix.olosdk.model.OloBasketTransfer;
import com.seltatix.olosdk.model.OloLoyaltyReward;
import com.seltatix.olosdk.model.OloLoyaltyScheme;
import com.seltatix.olosdk.model.PaymentOrderRequest;
import com.seltatix.olosdk.model.RecentOrderData;
import com.seltatix.olosdk.model.StoredValueBalanceResult;
import com.seltatix.olosdk.model.TimeWantedRequest;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The Olo basket calls: create, products, time wanted, handoff, coupon,
 * loyalty rewards, billing schemes and submit.
 * */
public class BasketApi {
    // billing scheme types
    public static final String creditCard = "creditcard";
    public static final String giftCard = "giftcard";
    public static final String payInStore = "payinstore";

    /**
     * The token is optional here and is sent in the body, unlike the other create methods, which
     * put it in the query string.
     */
    public static OloBasket createBasket(long vendorId, String authToken) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("vendorid", vendorId);
        // When no token is given, the authtoken key is left out entirely rather than sent as JSON
        // null.
        if (authToken != null) {
            body.put("authtoken", authToken);
        }
        return new OloBasket(ApiRequester.post("/baskets/create", body));
    }

    public static OloBasket createBasketFromFavorite(FavoriteOrderJson favorite, String authToken) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("faveid", favorite.id);
        // The fave id goes in the body and the encoded token goes in the query, so a null token is
        // sent as an empty "authtoken=" value.
        return new OloBasket(ApiRequester.post("/baskets/createfromfave?authtoken=" + ApiRequester.encode(authToken), body));
    }

    public static OloBasket createBasketFromOrder(RecentOrderData order, String authToken) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("id", order.id);
        return new OloBasket(ApiRequester.post("/baskets/createfromorder?authtoken=" + ApiRequester.encode(authToken), body));
    }

    public static OloBasket getBasket(String basketId) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.get(basket(basketId)));
    }

    // Has the basket checked again (prices, availability); the answer is not a basket
    public static void refreshBasket(String basketId) throws IOException, JSONException, OloException {
        // The body is null, so the client sends an empty JSON body, as OkHttp needs one for POST.
        // The answer is dropped, so a failed check only shows up as an exception.
        ApiRequester.post(basket(basketId) + "/validate", null);
    }

    public static OloBasket addProducts(String basketId, OloBasketProduct[] products) throws IOException, JSONException, OloException {
        // The batch endpoint wraps the basket under "basket", unlike most calls here, which parse
        // the whole answer. getJSONObject throws JSONException if that key is absent.
        return new OloBasket(ApiRequester.post(basket(basketId) + "/products/batch", toBatch(products)).getJSONObject("basket"));
    }

    // Replaces basket products, each keyed by its basket product id
    public static OloBasket updateProducts(String basketId, OloBasketProduct[] products) throws IOException, JSONException, OloException {
        // Same wrapper as addProducts, but PUT replaces the listed products instead of adding
        // them.
        return new OloBasket(ApiRequester.put(basket(basketId) + "/products/batch", toBatch(products)).getJSONObject("basket"));
    }

    public static OloBasket removeProduct(String basketId, long basketProductId) throws IOException, JSONException, OloException {
        // The product id is a long, so it is appended without encoding.
        return new OloBasket(ApiRequester.delete(basket(basketId) + "/products/" + basketProductId));
    }

    public static OloBasket setTip(String basketId, double amount) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        // The amount is sent as a JSON number, for example 2.5 becomes {"amount":2.5}.
        body.put("amount", amount);
        return new OloBasket(ApiRequester.put(basket(basketId) + "/tip", body));
    }

    public static OloBasket setTimeWanted(String basketId, TimeWantedRequest timeWanted) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.put(basket(basketId) + "/timewanted", timeWanted.toJson()));
    }

    // Clears the time wanted: the basket is made as soon as possible
    public static OloBasket emptyBasket(String basketId) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.delete(basket(basketId) + "/timewanted"));
    }

    public static OloBasket setDeliveryMode(String basketId, String deliveryMode) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("deliverymode", deliveryMode);
        return new OloBasket(ApiRequester.put(basket(basketId) + "/deliverymode", body));
    }

    public static OloBasket setDeliveryAddress(String basketId, DeliveryAddress address) throws IOException, JSONException, OloException {
        // Delivery and dispatch addresses use the same model and toJson but different endpoints.
        return new OloBasket(ApiRequester.put(basket(basketId) + "/deliveryaddress", address.toJson()));
    }

    public static OloBasket setDispatchAddress(String basketId, DeliveryAddress address) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.put(basket(basketId) + "/dispatchaddress", address.toJson()));
    }

    public static DeliveryAddress getDeliveryAddress(String basketId) throws IOException, JSONException, OloException {
        // The basket is fetched whole and only its address is kept. isNull is true both for a
        // missing key and for a JSON null.
        JSONObject json = ApiRequester.get(basket(basketId));
        if (json.isNull("deliveryaddress")) {
            // The 404 code is set here, not taken from the server's answer.
            throw new OloException("The basket has no delivery address", 404);
        }
        return new DeliveryAddress(json.getJSONObject("deliveryaddress"));
    }

    public static OloBasket applyCoupon(String basketId, String couponCode) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("couponcode", couponCode);
        return new OloBasket(ApiRequester.put(basket(basketId) + "/coupon", body));
    }

    // Removes the basket's coupon
    public static OloBasket validateBasket(String basketId) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.delete(basket(basketId) + "/coupon"));
    }

    public static OloBasket setCustomField(String basketId, CustomFieldRequest customField) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.put(basket(basketId) + "/customfields", customField.toJson()));
    }

    public static OloBasketTransfer transferBasket(String basketId, long vendorId) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("vendorid", vendorId);
        // The vendor id is sent both in the query string and in the body.
        return new OloBasketTransfer(ApiRequester.post(basket(basketId) + "/transfer?vendorid=" + vendorId, body));
    }

    public static OloLoyaltyScheme[] getLoyaltySchemes(String basketId, String authToken) throws IOException, JSONException, OloException {
        // An answer without "schemes" gives an empty array, not an error.
        JSONArray schemes = ApiRequester.array(ApiRequester.get(basket(basketId) + "/loyaltyschemes?authtoken=" + ApiRequester.encode(authToken)), "schemes");
        OloLoyaltyScheme[] result = new OloLoyaltyScheme[schemes.length()];
        for (int i = 0; i < schemes.length(); i++) {
            result[i] = new OloLoyaltyScheme(schemes.getJSONObject(i));
        }
        return result;
    }

    public static OloLoyaltyReward[] getLoyaltyRewards(String basketId, long membershipId, String authToken) throws IOException, JSONException, OloException {
        JSONArray rewards = ApiRequester.array(ApiRequester.get(basket(basketId) + "/loyaltyrewards/qualifying?membershipid=" + membershipId + "&authtoken=" + ApiRequester.encode(authToken)), "rewards");
        OloLoyaltyReward[] result = new OloLoyaltyReward[rewards.length()];
        for (int i = 0; i < rewards.length(); i++) {
            result[i] = new OloLoyaltyReward(rewards.getJSONObject(i));
        }
        return result;
    }

    public static OloBasket applyLoyaltyReward(String basketId, long membershipId, String reference) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("membershipid", membershipId);
        // The one reference is wrapped in a one-element "references" array.
        body.put("references", new JSONArray().put(reference));
        return new OloBasket(ApiRequester.put(basket(basketId) + "/loyaltyrewards/byref", body));
    }

    public static OloBasket removeLoyaltyReward(String basketId, long rewardId) throws IOException, JSONException, OloException {
        return new OloBasket(ApiRequester.delete(basket(basketId) + "/loyaltyrewards/" + rewardId));
    }

    public static BillingSchemeItem[] getBillingSchemes(String basketId) throws IOException, JSONException, OloException {
        JSONArray schemes = ApiRequester.array(ApiRequester.get(basket(basketId) + "/billingschemes"), "billingschemes");
        BillingSchemeItem[] result = new BillingSchemeItem[schemes.length()];
        for (int i = 0; i < schemes.length(); i++) {
            result[i] = new BillingSchemeItem(schemes.getJSONObject(i));
        }
        return result;
    }

    // The basket's billing scheme of the given type, null when the store has none
    public static BillingSchemeItem getBillingScheme(String basketId, String type) throws IOException, JSONException, OloException {
        // Each call fetches the schemes again, and the first case-sensitive match wins. For
        // example, BasketApi.giftCard matches only a scheme whose type is exactly "giftcard". type
        // must not be null, since equals is called on it.
        for (BillingSchemeItem scheme : getBillingSchemes(basketId)) {
            if (type.equals(scheme.type)) {
                return scheme;
            }
        }
        return null;
    }

    public static StoredValueBalanceResult getStoredValueBalance(String basketId, String billingSchemeId, String cardNumber, String pin) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("cardnumber", cardNumber);
        body.put("pin", pin);
        // The billing scheme id is appended without encoding, while the card number and pin go in
        // the body.
        return new StoredValueBalanceResult(ApiRequester.post(basket(basketId) + "/billingschemes/" + billingSchemeId + "/retrievebalance", body));
    }

    public static RecentOrderData submitOrder(String basketId, BasketOrderRequest orderRequest) throws IOException, JSONException, OloException {
        return new RecentOrderData(ApiRequester.post(basket(basketId) + "/submit", orderRequest.toJson()));
    }

    public static RecentOrderData submitOrderWithTenders(String basketId, PaymentOrderRequest orderRequest) throws IOException, JSONException, OloException {
        // The multiplepayments endpoint takes a PaymentOrderRequest for paying with more than one
        // tender, where submitOrder takes a single BasketOrderRequest.
        return new RecentOrderData(ApiRequester.post(basket(basketId) + "/submit/multiplepayments", orderRequest.toJson()));
    }

    private static String basket(String basketId) {
        // Encoding keeps the id one path segment, for example "a/b" becomes "/baskets/a%2Fb".
        return "/baskets/" + ApiRequester.encode(basketId);
    }

    /**
     * The products keep their array order in {"products":[...]}. An empty array sends an empty
     * list, and a null array throws NullPointerException.
     */
    private static JSONObject toBatch(OloBasketProduct[] products) throws JSONException {
        JSONArray items = new JSONArray();
        for (OloBasketProduct product : products) {
            items.put(product.toJson());
        }
        JSONObject body = new JSONObject();
        body.put("products", items);
        return body;
    }
}
