/*
 * Holds one past order: identifiers, money amounts, timing and status strings, vendor and store,
 * custom fields, delivery address and ordered products. Besides getters, it builds a short product
 * summary and checks required custom fields for a given scope. It also wraps a DeliveryDetails in
 * the parcelable address type when one is set. RecentOrder$$Parcelable reads and writes the public
 * fields directly, so their names and types must stay in step with it.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import com.seltatix.nomnom.model.DeliveryDetails;

import rx.Observable;

@Parcel
public class RecentOrder {

    public String orderId;
    public String status;
    public double subtotal;
    public double taxes;
    public double total;
    public double discount;
    public double tip;
    public String orderRef;
    public String timePlaced;
    public String readyTime;
    public String deliveryMode;
    public long vendorId;
    public String vendorName;
    public String vendorReference;
    public Store store;
    public String oloId;
    public String timeMode;
    public double customerHandOffCharge;
    public List<BasketCustomField> customFields;
    public ParcelDeliveryAddress deliveryAddress;
    public List<OrderProduct> orderProducts;

    public boolean isEditable;

    public RecentOrder() {
    }


    /**
     * Produces at most three lines. Example: with five products A to E, it takes A, B and C, then
     * replaces the last slot with (5 - 3) + 1, giving "A\nB\n3 more items...". Two products give
     * just their two names.
     */
    public String getProductsDescription() {

        List<OrderProduct> orderProducts3First = Observable.from(orderProducts).take(3).toList().toBlocking().firstOrDefault(new ArrayList<OrderProduct>());

        String[] productList = new String[orderProducts3First.size()];

        for (int i = 0; i < productList.length; ++i) {
            productList[i] = orderProducts3First.get(i).getName();
        }

        // the last visible line summarizes the products that are not listed
        if (orderProducts.size() > 3) {
            // The two int additions happen before string concatenation, so five products give the
            // number 3 here, not "21".
            productList[productList.length - 1] = (orderProducts.size() - 3) + 1 + " more items...";
        }

        return TextUtils.join("\n", productList);
    }

    /**
     * Returns true as soon as one required field has exactly the given scope. customFields must be
     * set, since it is iterated directly.
     */
    public boolean needCustomFields(String scope) {
        for (BasketCustomField basketCustomField : this.customFields) {
            if (basketCustomField.isRequired() && basketCustomField.getScope().equals(scope)) {
                return true;
            }
        }
        return false;
    }


    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderProduct> getOrderProducts() {
        return orderProducts;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTaxes() {
        return taxes;
    }

    public double getTotal() {
        return total;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTip() {
        return tip;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getTimePlaced() {
        return timePlaced;
    }

    public String getReadyTime() {
        return readyTime;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorReference() {
        return vendorReference;
    }

    public Store getStore() {
        return store;
    }

    public List<BasketCustomField> getCustomFields() {
        return customFields;
    }

    /**
     * Returns the ParcelDeliveryAddress field typed as DeliveryDetails, a type it extends or
     * implements.
     */
    public DeliveryDetails getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getTimeMode() {
        return timeMode;
    }

    public String getOloId() {
        return oloId;
    }

    public double getCustomerHandOffCharge() {
        return customerHandOffCharge;
    }

    /**
     * Null clears the address; otherwise the details are wrapped in a new ParcelDeliveryAddress so
     * the field keeps its parcelable type.
     */
    public void setDeliveryAddress(DeliveryDetails deliveryDetails) {
        if (deliveryDetails == null)
            deliveryAddress = null;
        else
            deliveryAddress = new ParcelDeliveryAddress(deliveryDetails);
    }

    /**
     * Unlike needCustomFields, this also requires the value to be empty, and TextUtils.isEmpty
     * treats both null and "" as empty.
     */
    public boolean isRequiredCustomFieldEmpty(String scope) {
        for (BasketCustomField customField : customFields) {
            if (customField.isRequired()
                    && customField.getScope().equals(scope)
                    && android.text.TextUtils.isEmpty(customField.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof RecentOrder) {
            return this.orderId.equals(((RecentOrder) object).orderId);
        } else {
            return false;
        }
    }
}
