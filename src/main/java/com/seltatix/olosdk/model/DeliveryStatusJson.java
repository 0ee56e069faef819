/*
 * Parses a delivery status from JSON into private fields. Their only way out is toDeliveryStatus,
 * which passes them to the core DeliveryStatus in constructor order.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryStatusJson {
    private long id;
    private String status;
    private String driverName;
    private String driverPhoneNumber;
    private String deliveryService;

    /**
     * All five keys are required; a missing one throws JSONException and no object is built.
     */
    public DeliveryStatusJson(JSONObject json) throws JSONException{
        id = json.getLong("id");
        status = json.getString("status");
        driverName = json.getString("drivername");
        driverPhoneNumber = json.getString("driverphonenumber");
        deliveryService = json.getString("deliveryservice");
    }


    public DeliveryStatus toDeliveryStatus() {
        return new DeliveryStatus(id,status,driverName,driverPhoneNumber,deliveryService);
    }
}
