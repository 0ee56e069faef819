/*
 * Parses a store location from JSON and converts it to the core Store. The store includes its
 * address, coordinates, contact details, ordering capabilities, availability, custom fields and
 * labels. The constructor reads most keys as required and fails with JSONException on the first
 * missing one; only a few keys are optional. toStore copies a subset of the parsed fields into
 * Store and builds an Address from the separate street, city, state and zip values.
 */
package com.seltatix.olosdk.model;

import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreData {
    public long id;
    public String name;
    public String storeName;
    public String telephone;
    public String slug;
    public String streetAddress;
    public String crossStreet;
    public String city;
    public String state;
    public String zip;
    public double latitude;
    public double longitude;
    public String url;
    public String mobileUrl;
    public double distance;
    public String extRef;
    public boolean advanceOnly;
    public int advanceOrderDays;
    public int utcOffset;
    public boolean supportsCoupons;
    public String supportedCardTypes;
    public boolean supportsTip;
    public int suggestedTipPercentage;
    public boolean supportsDispatch;
    public boolean supportsCurbside;
    public boolean supportsDriveThru;
    public boolean supportsOnlineOrdering;
    public boolean hasOloPass;
    public boolean isAvailable;
    public String availabilityMessage;
    public double minimumDeliveryOrder;
    public StoreCustomField[] customFields;
    public HashMap<String, String> labels;
    /**
     * Private, so it reaches callers only through toStore.
     */
    private String customerFacingMessage;
    public boolean canDeliver;

    /**
     * Leaves every field at its default, with labels, customFields and customerFacingMessage null.
     */
    public StoreData() throws JSONException {
    }

    public StoreData(JSONObject jsonObject) throws JSONException {
        this.id = jsonObject.getLong("id");
        this.name = jsonObject.getString("name");
        this.storeName = jsonObject.getString("storename");
        this.telephone = jsonObject.getString("telephone");
        this.slug = jsonObject.getString("slug");
        this.streetAddress = jsonObject.getString("streetaddress");
        this.crossStreet = jsonObject.getString("crossstreet");
        this.city = jsonObject.getString("city");
        this.state = jsonObject.getString("state");
        this.zip = jsonObject.getString("zip");
        this.latitude = jsonObject.getDouble("latitude");
        this.longitude = jsonObject.getDouble("longitude");
        this.url = jsonObject.getString("url");
        this.mobileUrl = jsonObject.getString("mobileurl");
        this.distance = jsonObject.getDouble("distance");
        this.extRef = jsonObject.getString("extref");
        this.advanceOnly = jsonObject.getBoolean("advanceonly");
        this.advanceOrderDays = jsonObject.getInt("advanceorderdays");
        this.utcOffset = jsonObject.getInt("utcoffset");
        this.supportsCoupons = jsonObject.getBoolean("supportscoupons");
        this.supportedCardTypes = jsonObject.getString("supportedcardtypes");
        this.supportsTip = jsonObject.getBoolean("supportstip");
        // optInt yields 0 when the key is absent or not numeric, so a store without a suggested
        // tip reports 0 percent.
        this.suggestedTipPercentage = jsonObject.optInt("suggestedtippercentage");
        this.supportsDispatch = jsonObject.getBoolean("supportsdispatch");
        this.supportsCurbside = jsonObject.getBoolean("supportscurbside");
        // supportsDriveThru, and canDeliver below, default to false when their keys are absent.
        if(jsonObject.has("supportsdrivethru")) {
            this.supportsDriveThru = jsonObject.getBoolean("supportsdrivethru");
        }
        this.supportsOnlineOrdering = jsonObject.getBoolean("supportsonlineordering");
        this.hasOloPass = jsonObject.getBoolean("hasolopass");
        this.isAvailable = jsonObject.getBoolean("isavailable");
        this.availabilityMessage = jsonObject.getString("availabilitymessage");
        this.minimumDeliveryOrder = jsonObject.getDouble("minimumdeliveryorder");

        // customFields stays null when the key is absent or JSON null.
        if (!jsonObject.isNull("customfields")) {
            JSONArray strCustFieldsArray = jsonObject.getJSONArray("customfields");
            this.customFields = new StoreCustomField[strCustFieldsArray.length()];

            for (int i = 0; i < strCustFieldsArray.length(); i++) {
                JSONObject cfObj = strCustFieldsArray.getJSONObject(i);
                this.customFields[i] = new StoreCustomField(cfObj);
            }
        }

        // labels is only created when the key is present, so it can be null and setLabels may
        // receive null; a repeated key keeps the last value.
        if (!jsonObject.isNull("labels")) {
            JSONArray labels = jsonObject.getJSONArray("labels");
            this.labels = new HashMap<String, String>();
            for (int i = 0; i < labels.length(); i++) {
                JSONObject label = labels.getJSONObject(i);
                this.labels.put(label.getString("key"), label.getString("value"));
            }
        }

        if (!jsonObject.isNull("customerfacingmessage")) {
            this.customerFacingMessage = jsonObject.getString("customerfacingmessage");
        }
        if(jsonObject.has("candeliver")){
            this.canDeliver = jsonObject.getBoolean("candeliver");
        }

    }

    /**
     * Each call builds a new Store, and the setters receive values as parsed with no defaults
     * substituted, so nulls such as labels or customerFacingMessage pass straight through.
     */
    public Store toStore() {
        Store store = new Store();
        store.setCrossStreet(crossStreet);
        // The same id serves both as the store id and as the store order id.
        store.setStoreId(id);
        store.setStoreOrderId(id);
        store.setName(name);
        store.setSlug(slug);
        store.setCustomerFacingMessage(customerFacingMessage);
        // Only street, city, state and zip come from the JSON; the second and sixth Address
        // arguments are null, and crossStreet goes separately through setCrossStreet.
        Address address = new Address(streetAddress, null, city, state, zip, null);
        store.setAddress(address);
        store.setLatitude(latitude);
        store.setLongitude(longitude);
        store.setPhone(telephone);
        // extRef becomes the store number.
        store.setStoreNumber(extRef);
        store.setSupportsTips(supportsTip);
        store.setSuggestedTipPercentage(suggestedTipPercentage);
        store.setSupportsDispatch(supportsDispatch);
        store.setSupportsCurbside(supportsCurbside);
        store.setSupportDriveThru(supportsDriveThru);
        // Delivery support comes from candeliver, which is false when that key was missing, and
        // not from supportsDispatch, which is set separately.
        store.setSupportsDelivery(canDeliver);
        store.setSupportsOrderAhead(supportsOnlineOrdering);
        store.setAdvanceOrderDays(advanceOrderDays);
        store.setAvailable(isAvailable);
        store.setAvailabilityMessage(availabilityMessage);
        store.setLabels(labels);
        // recentlyOrdered is always false from this conversion.
        store.setRecentlyOrdered(false);
        store.setUtcOffset(utcOffset);
        store.setMinimumDeliveryOrder(minimumDeliveryOrder);

        return store;
    }
}
