/*
 * Delivery address that implements DeliveryDetails and maps to and from JSON with lowercase keys.
 * It can be copied from any other DeliveryDetails, parsed from a JSON object, or serialized with
 * toJson. The getters just expose the public fields, so a change to a field is seen by anyone
 * holding the object as DeliveryDetails.
 */
package com.seltatix.olosdk.model;

import com.seltatix.nomnom.model.DeliveryDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryAddress implements DeliveryDetails{
    public long id;
    public String building;
    public String streetAddress;
    public String city;
    public String zipCode;
    public String phoneNumber;
    public String specialInstructions;

    /**
     * Copies field by field, so the strings are shared references; a null source throws on the
     * first getter call.
     */
    public DeliveryAddress(DeliveryDetails deliveryAddress){
        this.id=deliveryAddress.getId();
        this.building=deliveryAddress.getBuilding();
        this.streetAddress=deliveryAddress.getStreetAddress();
        this.city=deliveryAddress.getCity();
        this.zipCode=deliveryAddress.getZipCode();
        this.phoneNumber=deliveryAddress.getPhoneNumber();
        this.specialInstructions=deliveryAddress.getSpecialInstructions();
    }

    /**
     * Every key is required, so this can read toJson output back only when no string field was
     * null, because toJson omits null fields.
     */
    public DeliveryAddress(JSONObject json)throws JSONException{
        id=json.getLong("id");
        building=json.getString("building");
        streetAddress=json.getString("streetaddress");
        city=json.getString("city");
        zipCode=json.getString("zipcode");
        phoneNumber=json.getString("phonenumber");
        specialInstructions=json.getString("specialinstructions");
    }

    public JSONObject toJson()throws JSONException{
        JSONObject result = new JSONObject();
        result.put("id",id);
        result.put("building",building);
        result.put("streetaddress",streetAddress);
        result.put("city",city);
        result.put("zipcode",zipCode);
        result.put("phonenumber",phoneNumber);
        result.put("specialinstructions",specialInstructions);
        return result;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public String getBuilding() {
        return this.building;
    }

    @Override
    public String getStreetAddress() {
        return this.streetAddress;
    }

    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public String getZipCode() {
        return this.zipCode;
    }

    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String getSpecialInstructions() {
        return this.specialInstructions;
    }

    /**
     * Returns this same object, not a copy, so an edit through either reference affects both.
     */
    public DeliveryDetails asDeliveryAddress() {
        return this;
    }
}
