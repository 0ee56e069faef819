/*
 * Sends the api classes' Olo calls through one shared OloAuthClient. Callers first install it with
 * setCoreClient. After that, get, post, put and delete each pass their HTTP method, path and
 * optional JSON body to its request method. The class also holds two helpers the api classes
 * share: an array reader that never returns null, and a URL encoder for path and query values.
 */
package com.seltatix.olosdk.api;

import com.seltatix.olosdk.Exception.OloException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * ApiRequester sends the Olo API calls of the *Api classes through the core client.
 * */
public class ApiRequester {
    /**
     * Static and shared by every caller, so until setCoreClient runs, each request throws
     * OloException with code 1.
     */
    private static OloAuthClient coreClient;

    public static void setCoreClient(OloAuthClient client) {
        coreClient = client;
    }

    private static OloAuthClient client() throws OloException {
        if (coreClient == null) {
            throw new OloException("Olo core client is not set", 1);
        }
        return coreClient;
    }

    static JSONObject get(String path) throws IOException, JSONException, OloException {
        return client().request("GET", path, null);
    }

    static JSONObject post(String path, JSONObject body) throws IOException, JSONException, OloException {
        return client().request("POST", path, body);
    }

    static JSONObject put(String path, JSONObject body) throws IOException, JSONException, OloException {
        return client().request("PUT", path, body);
    }

    static JSONObject delete(String path) throws IOException, JSONException, OloException {
        return client().request("DELETE", path, null);
    }

    // The array under key, empty when the answer has none
    static JSONArray array(JSONObject json, String key) {
        // optJSONArray gives null both when the key is missing and when its value is not an array,
        // and either case yields an empty array.
        JSONArray array = json.optJSONArray(key);
        return array != null ? array : new JSONArray();
    }

    static String encode(String value) {
        try {
            // A null value is encoded as the empty string, so a null token yields "authtoken="
            // rather than "null". A space becomes "+" and "/" becomes "%2F". Every Java platform
            // must support UTF-8, so the catch is not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
