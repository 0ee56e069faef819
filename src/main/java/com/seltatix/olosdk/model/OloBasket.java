/*
 * Wraps a basket reply as a raw JSONObject and converts it on demand into the core SDK's Basket.
 * toBasket first reads the totals and flags, then the optional coupon, discounts, applied rewards,
 * custom fields and delivery address, each through its own model class, and finally the product
 * tree through toProducts. toBasketKeepingFavorites builds on toBasket for replies that replace an
 * existing basket and copies over the state the reply does not carry. Nothing is parsed until a
 * getter or converter runs, so malformed JSON throws only at that point.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketChoice;
import com.seltatix.NomNomCoreSDK.Models.BasketCoupon;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.CustomChoiceField;
import com.seltatix.NomNomCoreSDK.Models.Discount;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * An Olo basket as the API answers it.
 * */
public class OloBasket {
    /**
     * The reply as received; it is kept unparsed and read again on each call.
     */
    private final JSONObject json;

    public OloBasket(JSONObject json) {
        this.json = json;
    }

    public String getId() throws JSONException {
        return json.getString("id");
    }

    public Basket toBasket(Store store, FavoriteOrder favoriteOrder) throws JSONException {
        Basket basket = new Basket();
        // id, vendorid, subtotal, salestax and total are required and throw JSONException if
        // absent; every other top-level field has a default or is skipped.
        basket.basketId = json.getString("id");
        basket.vendorId = json.getLong("vendorid");
        basket.vendorOnline = json.optBoolean("vendoronline", true);
        basket.deliveryMode = json.optString("deliverymode", "pickup");
        basket.timeWanted = optString("timewanted");
        // No wanted time, whether the key is missing or JSON null, marks the basket as ASAP.
        basket.isAsapOrder = basket.timeWanted == null;
        basket.earliestReadyTime = optString("earliestreadytime");
        basket.leadEstimateTimeInMins = json.optDouble("leadtimeestimateminutes", 0);
        basket.subtotal = json.getDouble("subtotal");
        basket.salesTax = json.getDouble("salestax");
        basket.tip = json.optDouble("tip", 0);
        basket.discount = json.optDouble("discount", 0);
        basket.couponDiscount = json.optDouble("coupondiscount", 0);
        basket.total = json.getDouble("total");
        basket.deliveryFee = json.optDouble("customerhandoffcharge", 0);
        basket.allowsTip = json.optBoolean("allowstip");
        basket.contactNumber = optString("contactnumber");

        // isNull covers both a missing key and JSON null, so the coupon stays unset unless an
        // object is present; inside that object, couponcode is required.
        if (!json.isNull("coupon")) {
            JSONObject couponJson = json.getJSONObject("coupon");
            BasketCoupon coupon = new BasketCoupon();
            coupon.couponCode = couponJson.getString("couponcode");
            coupon.description = couponJson.optString("description", "");
            basket.coupon = coupon;
        }

        // These lists are always created, so a reply without the matching arrays gives empty
        // lists, never null.
        basket.appliedDiscounts = new ArrayList<>();
        JSONArray discounts = json.optJSONArray("discounts");
        for (int i = 0; discounts != null && i < discounts.length(); i++) {
            Discount discount = new DiscountJson(discounts.getJSONObject(i)).toDiscount();
            basket.appliedDiscounts.add(discount);
        }

        basket.appliedRewards = new ArrayList<>();
        JSONArray rewards = json.optJSONArray("appliedrewards");
        for (int i = 0; rewards != null && i < rewards.length(); i++) {
            LoyaltyReward reward = new OloLoyaltyReward(rewards.getJSONObject(i)).toLoyaltyReward();
            basket.appliedRewards.add(reward);
        }

        basket.customFields = new ArrayList<>();
        JSONArray customFields = json.optJSONArray("customfields");
        for (int i = 0; customFields != null && i < customFields.length(); i++) {
            BasketCustomField field = new CustomFieldRequest(customFields.getJSONObject(i)).toCustomField();
            basket.customFields.add(field);
        }

        if (!json.isNull("deliveryaddress")) {
            basket.setDeliveryAddress(new DeliveryAddress(json.getJSONObject("deliveryaddress")));
        }

        basket.products = toProducts(json.optJSONArray("products"));
        basket.store = store;
        basket.favoriteOrder = favoriteOrder;
        // Both the current and the initial favourite start as the given one;
        // toBasketKeepingFavorites later overwrites the initial values with those of the older
        // basket.
        basket.initialFavoriteOrder = favoriteOrder;
        if (favoriteOrder != null) {
            // This is a new list, so later changes to basket.products do not alter the snapshot;
            // the product objects themselves are shared.
            basket.initialFavoriteProducts = new ArrayList<>(basket.products);
        }
        return basket;
    }

    // The updated basket, keeping the store, favourite and choices made on the current one
    public Basket toBasketKeepingFavorites(Basket current) {
        // JSONException is wrapped in an unchecked IllegalStateException, so callers need not
        // declare it.
        try {
            Basket basket = toBasket(current.store, current.favoriteOrder);
            // These assignments must follow toBasket, which has already set the initial favourite
            // and the product snapshot from the new reply. Overwriting them keeps current's
            // values, and the delivery-mode flag and tip percentage, which the reply does not
            // hold, carry over as well.
            basket.initialFavoriteOrder = current.initialFavoriteOrder;
            basket.initialFavoriteProducts = current.initialFavoriteProducts;
            basket.isDeliveryModeSelected = current.isDeliveryModeSelected;
            basket.tipPercentage = current.tipPercentage;
            return basket;
        } catch (JSONException e) {
            throw new IllegalStateException("Invalid basket from Olo", e);
        }
    }

    /**
     * Returns null for both a missing key and JSON null, so callers can test the result against
     * null alone.
     */
    private String optString(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * Builds the product tree in three nested levels: products, each product's choices, and each
     * choice's custom fields, all in JSON order. A missing products or choices array gives an
     * empty list. Each product requires id, productId, name, quantity, basecost and totalcost, and
     * each choice requires id, optionid, name, quantity and cost.
     */
    private static List<BasketProduct> toProducts(JSONArray products) throws JSONException {
        List<BasketProduct> result = new ArrayList<>();
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject productJson = products.getJSONObject(i);
            BasketProduct product = new BasketProduct();
            product.basketProductId = productJson.getLong("id");
            product.productId = productJson.getLong("productId");
            product.setName(productJson.getString("name"));
            product.quantity = productJson.getInt("quantity");
            product.baseCost = productJson.getDouble("basecost");
            product.totalCost = productJson.getDouble("totalcost");
            product.specialInstructions = productJson.optString("specialinstructions", "");
            product.recipientName = productJson.optString("recipient", "");
            product.choices = new ArrayList<>();
            JSONArray choices = productJson.optJSONArray("choices");
            for (int k = 0; choices != null && k < choices.length(); k++) {
                JSONObject choiceJson = choices.getJSONObject(k);
                BasketChoice choice = new BasketChoice();
                choice.basketChoiceId = choiceJson.getLong("id");
                choice.optionId = choiceJson.getLong("optionid");
                choice.name = choiceJson.getString("name");
                choice.quantity = choiceJson.getInt("quantity");
                choice.cost = choiceJson.getDouble("cost");
                choice.metric = choiceJson.optInt("metric");
                choice.indent = choiceJson.optInt("indent");
                choice.customFields = new ArrayList<>();
                JSONArray fields = choiceJson.optJSONArray("customfields");
                for (int f = 0; fields != null && f < fields.length(); f++) {
                    JSONObject field = fields.getJSONObject(f);
                    // Choice custom fields are read from fieldid and value, both required, whereas
                    // basket-level custom fields go through CustomFieldRequest.
                    choice.customFields.add(new CustomChoiceField(field.getLong("fieldid"), field.getString("value")));
                }
                product.choices.add(choice);
            }
            result.add(product);
        }
        return result;
    }
}
