/*
 * Reads, creates and deletes the Olo user's faves through ApiRequester. The encoded auth token
 * forms the user path segment of each call. getFavs and createFav both turn the answer's "faves"
 * array into FavoriteOrderJson objects through toFaves.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.model.FavoriteOrderJson;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * The Olo user's favourite orders (faves).
 * */
public class FavApi {

    public static FavoriteOrderJson[] getFavs(String authToken) throws IOException, JSONException, OloException {
        return toFaves(ApiRequester.get("/users/" + ApiRequester.encode(authToken) + "/faves"));
    }

    // Saves the basket as a fave with the given name
    public static FavoriteOrderJson[] createFav(String basketId, String name, String authToken) throws IOException, JSONException, OloException {
        JSONObject body = new JSONObject();
        body.put("basketid", basketId);
        body.put("description", name);
        body.put("isdefault", false);
        // Every fave made here is sent with isdefault false. The answer is read as the faves list,
        // so callers receive faves rather than one new fave.
        return toFaves(ApiRequester.post("/users/" + ApiRequester.encode(authToken) + "/faves", body));
    }

    public static void deleteFav(long faveId, String authToken) throws IOException, JSONException, OloException {
        ApiRequester.delete("/users/" + ApiRequester.encode(authToken) + "/faves/" + faveId);
    }

    private static FavoriteOrderJson[] toFaves(JSONObject json) throws JSONException {
        // A missing "faves" key gives an empty result.
        JSONArray faves = ApiRequester.array(json, "faves");
        FavoriteOrderJson[] result = new FavoriteOrderJson[faves.length()];
        for (int i = 0; i < faves.length(); i++) {
            result[i] = new FavoriteOrderJson(faves.getJSONObject(i));
        }
        return result;
    }
}
