/*
 * Converts a Basket into an org.json JSONObject by copying it into a tree of private mirror
 * classes, one for each level: basket, product, choice and custom field. Their @SerializedName
 * keys set the lowercase wire names. toJson builds the tree top-down through the nested
 * constructors, serializes it with a plain Gson instance and parses the resulting string back into
 * a JSONObject. Gson's default settings drop any field left null, so that key does not appear in
 * the output.
 */
package com.seltatix.NomNomCoreSDK.formatting;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketChoice;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.CustomChoiceField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BasketJsonMapper {

    /**
     * One custom field of a choice, written as {"fieldId":..., "value":...}. fieldId is a
     * primitive long, so it is always written, while a null value is left out.
     */
    private static class CustomFieldJson {
        @Expose @SerializedName("fieldId")
        private long fieldId;
        @Expose @SerializedName("value")
        private String value;

        public CustomFieldJson(CustomChoiceField field) {
            fieldId = field.fieldId;
            value = field.value;
        }
    }

    /**
     * Choice line nested inside a product. The boxed field types let a null copied from the source
     * be omitted from the JSON rather than written as a default.
     */
    private static class ChoiceJson {
        @Expose @SerializedName("cost")
        private Double cost;
        @Expose @SerializedName("customfields")
        private List<CustomFieldJson> customFields;
        @Expose @SerializedName("id")
        private Long id;
        @Expose @SerializedName("indent")
        private Integer indent;
        @Expose @SerializedName("metric")
        private Integer metric;
        @Expose @SerializedName("name")
        private String name;
        @Expose @SerializedName("optionid")
        private Long optionId;
        @Expose @SerializedName("quantity")
        private Integer quantity;

        public ChoiceJson(BasketChoice choice) {
            cost = choice.cost;
            List<CustomFieldJson> list = new ArrayList<>();
            // A null customFields on the source still yields an empty list, so the output carries
            // "customfields":[] instead of dropping the key.
            if (choice.customFields != null) {
                for (CustomChoiceField item : choice.customFields) {
                    list.add(new CustomFieldJson(item));
                }
            }
            customFields = list;
            id = choice.basketChoiceId;
            indent = choice.indent;
            metric = choice.metric;
            name = choice.name;
            optionId = choice.optionId;
            quantity = choice.quantity;
        }
    }

    private static class ProductJson {
        @Expose @SerializedName("basecost")
        private Double baseCost;
        @Expose @SerializedName("choices")
        private List<ChoiceJson> choices = null;
        @Expose @SerializedName("customdata")
        private String customData;
        @Expose @SerializedName("id")
        private Long id;
        @Expose @SerializedName("name")
        private String name;
        @Expose @SerializedName("productId")
        private Long productId;
        @Expose @SerializedName("quantity")
        private Integer quantity;
        @Expose @SerializedName("recipient")
        private String recipient;
        @Expose @SerializedName("specialinstructions")
        private String specialInstructions;
        @Expose @SerializedName("totalcost")
        private Double totalCost;

        /**
         * Nested choices follow the same rule as custom fields: null on the source becomes an
         * empty "choices" array.
         */
        public ProductJson(BasketProduct product) {
            baseCost = product.baseCost;
            List<ChoiceJson> list = new ArrayList<>();
            if (product.choices != null) {
                for (BasketChoice item : product.choices) {
                    list.add(new ChoiceJson(item));
                }
            }
            choices = list;
            customData = "";   //  Always sent empty
            // The JSON "id" takes basketProductId, which is kept separate from productId below.
            id = product.basketProductId;
            name = product.getName();
            productId = product.productId;
            quantity = product.quantity;
            recipient = product.recipientName;
            specialInstructions = product.specialInstructions;
            totalCost = product.totalCost;

        }
    }

    /**
     * Top-level object that toJson serializes; every product and, through it, every choice and
     * custom field is reached only from here.
     */
    private static class BasketJson {
        @Expose @SerializedName("allowstip")
        private Boolean allowsTip;
        @Expose @SerializedName("contactnumber")
        private Object contactNumber;
        @Expose @SerializedName("coupondiscount")
        private Double couponDiscount;
        @Expose @SerializedName("deliverymode")
        private String deliveryMode;
        @Expose @SerializedName("discount")
        private Double discount;
        @Expose @SerializedName("earliestreadytime")
        private String earliestReadyTime;
        @Expose @SerializedName("id")
        private String id;
        @Expose @SerializedName("isupsellenabled")
        private Boolean upsellEnabled;
        @Expose @SerializedName("leadtimeestimateminutes")
        private Double leadTimeEstimateMinutes;
        @Expose @SerializedName("products")
        private List<ProductJson> products = null;
        @Expose @SerializedName("salestax")
        private Double salesTax;
        @Expose @SerializedName("subtotal")
        private Double subtotal;
        @Expose @SerializedName("timewanted")
        private String timeWanted;
        @Expose @SerializedName("tip")
        private Double tip;
        @Expose @SerializedName("total")
        private Double total;
        @Expose @SerializedName("vendorid")
        private Long vendorId;
        @Expose @SerializedName("vendoronline")
        private Boolean vendorOnline;

        public BasketJson(Basket basket) {
            allowsTip = basket.allowsTip;
            // Always null, so Gson omits the "contactnumber" key entirely.
            contactNumber = null;
            couponDiscount = basket.couponDiscount;
            deliveryMode = basket.deliveryMode;
            discount = basket.discount;
            earliestReadyTime = basket.earliestReadyTime;
            id = basket.basketId;
            // Fixed to false whatever the basket holds, so the output always contains
            // "isupsellenabled":false.
            upsellEnabled = false;
            leadTimeEstimateMinutes = basket.leadEstimateTimeInMins;
            List<ProductJson> productMaps = new ArrayList<>();
            // For example, products null gives "products":[], and two products with one choice
            // each give an array of two objects, each with a one-element "choices" array.
            if (basket.products != null) {
                for (BasketProduct item : basket.products) {
                    productMaps.add(new ProductJson(item));
                }
            }
            products = productMaps;
            salesTax = basket.salesTax;
            subtotal = basket.subtotal;
            timeWanted = basket.timeWanted;
            tip = basket.tip;
            total = basket.total;
            vendorId = basket.vendorId;
            vendorOnline = basket.vendorOnline;
        }
    }

    /**
     * Callers always get a JSONObject back, never null: an empty {} for a null basket or a failed
     * parse.
     */
    public static JSONObject toJson(Basket basket) {
        //  A null basket maps to an empty JSON object
        JSONObject json;
        if (basket == null)
            return new JSONObject();

        // No excludeFieldsWithoutExposeAnnotation is set on this Gson, so @Expose does not filter
        // anything and every mirror field is serialized.
        Gson gson = new Gson();
        try {
            // Round-trips through a JSON string. If the string cannot be parsed, the error is
            // logged and the empty object below is returned.
            json = new JSONObject(gson.toJson(new BasketJson(basket)));
        } catch (JSONException e) {
            Timber.e(e);
            return new JSONObject();
        }
        return json;
    }
}
