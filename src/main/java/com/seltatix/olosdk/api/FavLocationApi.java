/*
 * Lists, adds and removes the Olo user's favourite restaurants by vendor id. The encoded auth
 * token is the user segment of each path.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.VendorSummary;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * The Olo user's favourite restaurants (fave locations).
 * */
public class FavLocationApi {

    public static VendorSummary[] getFavLocations(String authToken) throws IOException, JSONException, OloException {
        // A missing "favelocations" key gives an empty array.
        JSONArray locations = ApiRequester.array(ApiRequester.get("/users/" + ApiRequester.encode(authToken) + "/favelocations"), "favelocations");
        VendorSummary[] result = new VendorSummary[locations.length()];
        for (int i = 0; i < locations.length(); i++) {
            result[i] = new VendorSummary(locations.getJSONObject(i));
        }
        return result;
    }

    public static void createFavLocation(long vendorId, String authToken) throws IOException, JSONException, OloException {
        // No body is given, so the client sends an empty JSON body. The answer is ignored, and
        // only an exception signals failure.
        ApiRequester.post("/users/" + ApiRequester.encode(authToken) + "/favelocations/" + vendorId, null);
    }

    public static void deleteFavLocation(long vendorId, String authToken) throws IOException, JSONException, OloException {
        ApiRequester.delete("/users/" + ApiRequester.encode(authToken) + "/favelocations/" + vendorId);
    }
}
