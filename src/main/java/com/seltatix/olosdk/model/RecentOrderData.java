/*
 * Parses a past order from JSON and converts it into the core RecentOrder. The order includes
 * totals, timing, vendor details, ordered products, custom fields, a delivery address and a
 * handoff charge. Each product is parsed by OrderProductData and each custom field by
 * CustomFieldRequest. toRecentOrder then converts them through their own converters.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.OrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RecentOrderData {

    public String id;
    public String oloId;
    public String status;
    public OrderProductData[] products;
    public double subtotal;
    public double salesTax;
    public double total;
    public double tip;
    public double discount;
    public String orderRef;
    public String timePlaced;
    public String readyTime;
    public String timeMode;
    public String deliveryMode;
    public long vendorId;
    public String vendorName;
    public String vendorReference;
    public CustomFieldRequest[] customFields;
    public boolean isEditable;
public DeliveryAddress deliveryAddress;
public double customerHandoffCharge;

    /**
     * Leaves every field at its Java default: null strings and arrays, 0 for numbers and false for
     * isEditable.
     */
    public RecentOrderData() {

    }

    public RecentOrderData(JSONObject jsonObject) throws JSONException {
        id = jsonObject.getString("id");
        oloId = jsonObject.getString("oloid");
        status = jsonObject.getString("status");
        subtotal = jsonObject.getDouble("subtotal");
        salesTax = jsonObject.getDouble("salestax");
        total = jsonObject.getDouble("total");
        // discount, tip and iseditable are optional: has is false only when the key is absent, in
        // which case the value stays 0.0 or false.
        if (jsonObject.has("discount")) {
            discount = jsonObject.getDouble("discount");
        }
        if (jsonObject.has("tip")) {
            tip = jsonObject.getDouble("tip");
        }
        if(jsonObject.has("iseditable")) {
            isEditable = jsonObject.getBoolean("iseditable");
        }
        // These remaining scalar keys are required, and vendorextref is stored as vendorReference.
        orderRef = jsonObject.getString("orderref");
        timePlaced = jsonObject.getString("timeplaced");
        readyTime = jsonObject.getString("readytime");
        timeMode = jsonObject.getString("timemode");
        vendorId = jsonObject.getLong("vendorid");
        vendorName = jsonObject.getString("vendorname");
        vendorReference = jsonObject.getString("vendorextref");

        deliveryMode = jsonObject.getString("deliverymode");

        // products and customFields stay null when their key is absent or JSON null.
        if (!jsonObject.isNull("products")) {
            JSONArray productsArray = jsonObject.getJSONArray("products");
            products = new OrderProductData[productsArray.length()];

            for (int i = 0; i < productsArray.length(); i++) {
                JSONObject productObj = productsArray.getJSONObject(i);
                products[i] = new OrderProductData(productObj);
            }
        }

         if (!jsonObject.isNull("customfields")) {
             JSONArray strcustFieldsArray = jsonObject.getJSONArray("customfields");
             customFields = new CustomFieldRequest[strcustFieldsArray.length()];
             for (int i = 0; i < strcustFieldsArray.length(); i++) {
                 JSONObject customFieldObject = strcustFieldsArray.getJSONObject(i);
                 customFields[i] = new CustomFieldRequest(customFieldObject);
             }
         }
        // deliveryAddress stays null unless the key holds a non-null value, and
        // customerHandoffCharge stays 0.0 under the same rule.
        if(jsonObject.has("deliveryaddress") && !jsonObject.isNull("deliveryaddress")) {
            deliveryAddress = new DeliveryAddress(jsonObject.getJSONObject("deliveryaddress"));
        }
        if(jsonObject.has("customerhandoffcharge") && !jsonObject.isNull("customerhandoffcharge")) {
            customerHandoffCharge = jsonObject.getDouble("customerhandoffcharge");
        }
    }

    /**
     * Copies the parsed values into a new RecentOrder and renames a few: id becomes orderId,
     * salesTax becomes taxes, and customerHandoffCharge becomes customerHandOffCharge.
     */
    public RecentOrder toRecentOrder() {
        RecentOrder recentOrder = new RecentOrder();
        recentOrder.orderId = id;
        recentOrder.oloId = oloId;
        recentOrder.status = status;

        // orderProducts is only created when products exist, so with no products it keeps the
        // RecentOrder default instead of becoming an empty list.
        if (products != null) {
            recentOrder.orderProducts = new ArrayList<>();
            // Observable.from over an array with no scheduler emits synchronously on the calling
            // thread, so every converted product is added, in order, before subscribe returns.
            Observable.from(products)
                    .map(new rx.functions.Func1() {
                        @Override
                        public Object call(Object orderProductData) {
                            return ((OrderProductData) orderProductData).toOrderProduct();
                        }
                    })
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object orderProduct) {
                            recentOrder.orderProducts.add((OrderProduct) orderProduct);
                        }
                    });
        }

        recentOrder.subtotal = subtotal;
        recentOrder.taxes = salesTax;
        recentOrder.total = total;
        recentOrder.discount = discount;
        recentOrder.tip = tip;
        recentOrder.orderRef = orderRef;
        recentOrder.timePlaced = timePlaced;
        recentOrder.readyTime = readyTime;
        recentOrder.timeMode = timeMode;
        recentOrder.deliveryMode = deliveryMode;
        recentOrder.vendorId = vendorId;
        recentOrder.vendorName = vendorName;
        recentOrder.vendorReference = vendorReference;
        recentOrder.isEditable = isEditable;

        // Always a fresh list, empty when there were no custom fields, unlike orderProducts above.
        recentOrder.customFields = new ArrayList<>();
        if (customFields != null) {
            Observable.from(customFields)
                    .forEach(new rx.functions.Action1() {
                @Override
                public void call(Object customField) {
                    recentOrder.customFields.add(((CustomFieldRequest) customField).toCustomField());
                }
            });
        }

        // The parsed DeliveryAddress goes through setDeliveryAddress as it is, possibly null.
        recentOrder.setDeliveryAddress(deliveryAddress);
        recentOrder.customerHandOffCharge = customerHandoffCharge;


        return recentOrder;
    }
}
