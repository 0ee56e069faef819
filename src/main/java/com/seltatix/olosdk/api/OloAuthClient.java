/*
 * Sends each Olo API call as an OkHttp request and turns the answer into a JSONObject or an
 * OloException. The request is built from the base URL set by init, the path and an optional JSON
 * body, and carries the app key in the Authorization header. One lazily made instance is shared
 * through getInstance. init must run before request, or request throws OloException code 1. init
 * builds a default 20-second client only when none is set, so a client given earlier by
 * setHttpClient is kept, while a later setHttpClient replaces whichever client is in place.
 */
package com.seltatix.olosdk.api;

import android.content.Context;

import com.seltatix.NomNomCoreSDK.formatting.RetryInterceptor;
import com.seltatix.olosdk.Exception.OloException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/*
 * OloAuthClient sends the HTTP requests to the Olo ordering API
 * with the app key and parses its JSON responses.
 * */
public class OloAuthClient {
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

    /**
     * Created on first getInstance; the constructor is protected, so subclasses can also make
     * instances.
     */
    private static OloAuthClient instance;

    private String baseUrl;
    private String appKey;
    private boolean debugLogging;
    private OkHttpClient httpClient;

    protected OloAuthClient() {
    }

    public static OloAuthClient getInstance() {
        if (instance == null)
            instance = new OloAuthClient();
        return instance;
    }

    public void init(Context context, String baseUrl, String appKey, boolean isDebugLoggingEnabled) {
        // Exactly one trailing slash is stripped, so a base ending "/v1/" and path
        // "/baskets/create" join as ".../v1/baskets/create".
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        this.appKey = appKey;
        this.debugLogging = isDebugLoggingEnabled;
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    // Uses the app's client, trying requests again as the retry interceptor allows
    public void setHttpClient(OkHttpClient client, RetryInterceptor retryInterceptor) {
        // newBuilder keeps the given client's settings and interceptors, and the retry interceptor
        // is added after them.
        OkHttpClient.Builder builder = client.newBuilder();
        if (retryInterceptor != null) {
            builder.addInterceptor(retryInterceptor);
        }
        httpClient = builder.build();
    }

    public JSONObject request(String method, String path, JSONObject body) throws IOException, JSONException, OloException {
        // baseUrl is set only by init, so it doubles as the initialized flag.
        if (baseUrl == null) {
            throw new OloException("Olo client is not initialized", 1);
        }
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + path)
                .header("Authorization", "OloKey " + appKey)
                .header("Accept", "application/json");
        RequestBody requestBody = body == null ? null : RequestBody.create(body.toString(), jsonMediaType);
        if ("GET".equals(method)) {
            builder.get();
        } else if ("DELETE".equals(method)) {
            builder.delete(requestBody);
        } else {
            // OkHttp rejects POST and PUT without a body, so a null body becomes an empty JSON
            // one. DELETE may carry none.
            builder.method(method, requestBody != null ? requestBody : RequestBody.create("", jsonMediaType));
        }

        // try-with-resources closes the response, freeing its connection, after parseResponse has
        // read the body.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            return parseResponse(method + " " + path, response);
        }
    }

    // Reads the response body and throws the Olo error of error responses
    private JSONObject parseResponse(String call, Response response) throws IOException, JSONException, OloException {
        int code = response.code();
        // string() reads and closes the body, so it is read once here and reused for the log, the
        // error and the result.
        String json = response.body() != null ? response.body().string() : "";
        if (debugLogging) {
            Timber.d("%s -> %d %s", call, code, json);
        }
        if (code < 200 || code >= 300) {
            // For example, a 400 answer {"num":200,"message":"Invalid"} throws
            // OloException("Invalid", 200). Without "num" the code stays 400, and without
            // "message" the text is "Olo error".
            if (json.length() > 0 && json.trim().startsWith("{")) {
                JSONObject errorJson = new JSONObject(json);
                throw new OloException(errorJson.optString("message", "Olo error"), errorJson.optInt("num", code));
            }
            // A blank or non-JSON error body, such as an HTML page, gives for example "Unexpected
            // Http Error 502" with code 502.
            throw new OloException("Unexpected Http Error " + code, code);
        }
        // A blank 2xx body becomes an empty object, so calls whose answer is ignored don't fail on
        // parsing.
        if (json.trim().length() == 0) {
            return new JSONObject();
        }
        return new JSONObject(json);
    }
}
