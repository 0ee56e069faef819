/*
 * Holds a user profile parsed from a JSON object and made parcelable through Parceler. The JSON
 * constructor maps snake_case keys onto public fields, and optional keys stay null or false when
 * absent or null. Marketing flags are accepted as booleans or as 0/1 numbers.
 */
package com.seltatix.NomNomCoreSDK.Models;

import com.google.gson.reflect.TypeToken;
import com.seltatix.NomNomCoreSDK.formatting.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import logging.util.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

@Parcel
public class MigrationUser {

    public String email;
    public String firstName;
    public String lastName;
    public String zipCode;
    public String phone;
    public String address;
    public String birthday;
    public String anniversary;
    public boolean emailSubscription;
    public boolean pushNotificationSubscription;
    /**
     * Null when "user_relations" is absent or null in the JSON.
     */
    public List<UserRelation> userRelations;
    public String favouriteLocation;

    public MigrationUser() {
    }

    /**
     * email, first_name, last_name and zip_code are read with getString, which throws if a key is
     * missing. That exception skips every later field, leaving it at its default.
     */
    public MigrationUser(JSONObject json) {
        try {
            this.email = json.getString("email");
            this.firstName = json.getString("first_name");
            this.lastName = json.getString("last_name");
            this.zipCode = json.getString("zip_code");

            // For optional keys, an absent key or a JSON null leaves the field null instead of
            // throwing.
            if (!json.isNull("phone"))
                this.phone = json.getString("phone");

            if (!json.isNull("address"))
                this.address = json.getString("address");

            if (!json.isNull("birthday"))
                this.birthday = json.getString("birthday");

            if (!json.isNull("anniversary"))
                this.anniversary = json.getString("anniversary");

            // If the value is not a boolean, getInt is tried instead, and any nonzero number
            // counts as true. If it is not numeric either, the JSONException reaches the outer
            // catch.
            if (!json.isNull("marketing_pn_subscription")) {
                try {
                    this.pushNotificationSubscription = json.getBoolean("marketing_pn_subscription");
                } catch (Exception e) {
                    // the flag may also arrive as 0/1
                    this.pushNotificationSubscription = (json.getInt("marketing_pn_subscription") == 0) ? false : true;
                }
            }

            if (!json.isNull("marketing_email_subscription")) {
                try {
                    this.emailSubscription = json.getBoolean("marketing_email_subscription");
                } catch (Exception e) {
                    this.emailSubscription = (json.getInt("marketing_email_subscription") == 0) ? false : true;
                }
            }

            if (!json.isNull("user_relations")) {
                Type listType = new TypeToken<ArrayList<UserRelation>>() {
                }.getType();
                // The array is turned back into text and parsed by Gson into an ArrayList of
                // UserRelation, using the TypeToken to keep the element type.
                this.userRelations = GsonProvider.getGson().fromJson(json.getJSONArray("user_relations").toString(), listType);
            }
            if (json.has("favourite_location_ids") && !json.isNull("favourite_location_ids")){
                this.favouriteLocation = (String)json.getString("favourite_location_ids");
            }

        } catch (JSONException e) {
            // The error is logged and not rethrown, so the caller gets a partly filled object with
            // no signal that parsing failed.
            ErrorLogger.log(e);
        }
    }
}
