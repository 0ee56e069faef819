/*
 * Static calls that fetch restaurant data through ApiRequester and turn each JSON reply into model
 * objects. Each method builds a path and gets a JSONObject back from ApiRequester.get. It then
 * either wraps that object directly or pulls one named array out of it with ApiRequester.array and
 * converts the array element by element. The list-style lookups share toStores, which reads the
 * "restaurants" array. Every public method declares IOException, JSONException and OloException.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.MenuInfo;
import com.seltatix.olosdk.model.ScheduleResponse;
import com.seltatix.olosdk.model.StoreData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The Olo restaurant calls: restaurants, their calendars and disclaimers.
 * */
public class RestaurantApi {

    public static StoreData[] getRestaurants() throws IOException, JSONException, OloException {
        return toStores(ApiRequester.get("/restaurants"));
    }

    public static StoreData[] getNearbyRestaurants(float latitude, float longitude, float radius, int limit) throws IOException, JSONException, OloException {
        return toStores(ApiRequester.get("/restaurants/near?lat=" + latitude + "&long=" + longitude + "&radius=" + radius + "&limit=" + limit));
    }

    /**
     * The reply itself is treated as the store object, not as a wrapper holding a restaurants
     * array, so it goes straight to the StoreData constructor.
     */
    public static StoreData getRestaurantById(long vendorId) throws IOException, JSONException, OloException {
        return new StoreData(ApiRequester.get("/restaurants/" + vendorId));
    }

    public static StoreData getRestaurantByRef(String extRef) throws IOException, JSONException, OloException {
        // The reference is encoded because it goes into the path, and the reply is read as a
        // restaurants array even for a single reference.
        StoreData[] stores = toStores(ApiRequester.get("/restaurants/byref/" + ApiRequester.encode(extRef)));
        // No match is reported as an OloException with status 404 rather than as null; with
        // several matches, only the first is returned.
        if (stores.length == 0) {
            throw new OloException("Restaurant not found", 404);
        }
        return stores[0];
    }

    public static ScheduleResponse[] getRestaurantCalendar(long vendorId, String from, String to) throws IOException, JSONException, OloException {
        JSONArray calendars = ApiRequester.array(ApiRequester.get("/restaurants/" + vendorId + "/calendars?from=" + from + "&to=" + to), "calendar");
        ScheduleResponse[] result = new ScheduleResponse[calendars.length()];
        for (int i = 0; i < calendars.length(); i++) {
            result[i] = new ScheduleResponse(calendars.getJSONObject(i));
        }
        return result;
    }

    public static List<MenuInfo> getRestaurantDisclaimers(long vendorId) throws IOException, JSONException, OloException {
        JSONArray disclaimers = ApiRequester.array(ApiRequester.get("/restaurants/" + vendorId + "/disclaimers"), "disclaimers");
        List<MenuInfo> result = new ArrayList<>();
        for (int i = 0; i < disclaimers.length(); i++) {
            result.add(new MenuInfo(disclaimers.getJSONObject(i)));
        }
        return result;
    }

    private static StoreData[] toStores(JSONObject json) throws JSONException {
        JSONArray restaurants = ApiRequester.array(json, "restaurants");
        StoreData[] result = new StoreData[restaurants.length()];
        for (int i = 0; i < restaurants.length(); i++) {
            result[i] = new StoreData(restaurants.getJSONObject(i));
        }
        return result;
    }
}
