/*
 * Keeps one shared OkHttpClient per process and uses it to send JSON requests to a configurable
 * base URL. Call init first: it stores the Android context, base path and logging flag in static
 * fields and builds a default client if none exists. configure can instead install a custom client
 * and an auth interceptor. requestString builds a URL from a route template and its arguments,
 * builds the request for the given method, adds the instance headers, and runs the call
 * synchronously. It then passes the response to parseResponse, which either returns the body text
 * or throws NomNomException. requestJson and postJson parse that text into a JSONObject.
 */
package com.seltatix.NomNomCoreSDK.manager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.NomNomCoreSDK.formatting.ApiEndpoints;
import com.seltatix.NomNomCoreSDK.interfaces.ResponseHandler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
* ApiClient sends the HTTP requests to the API
* and parses its JSON responses.
* */
public class ApiClient {
    /**
     * Every request body built in requestString carries this content type, including the empty
     * bodies sent for POST and PUT without JSON.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Stays null until configure runs; init triggers configure only while this is still null.
     */
    private OkHttpClient httpClient;
    /**
     * Optional; while null, requestString sends every request through httpClient unchanged.
     */
    private Interceptor authInterceptor;

    private static ApiClient instance;
    private static Context appContext;
    /**
     * When set, parseResponse asks it about each error response before deciding whether to throw
     * at once.
     */
    private static ResponseHandler errorHandler;

    /**
     * Replaced by init; buildUrl prepends it to each formatted route with no separator, so the
     * base path and route templates must agree on slashes.
     */
    private static String baseUrl = "http://api.example";
    private static boolean debugLogging;
    /**
     * Added to every request built by requestString; it starts empty in each instance.
     */
    private HashMap<String, String> headers = new HashMap<>();

    /**
     * A second call still updates the context, base URL and logging flag but keeps the existing
     * client, because configure only runs when httpClient is null.
     */
    public static void init(Context context, String basePath, boolean isDebugLoggingEnabled) {
        appContext = context;
        baseUrl = basePath;
        debugLogging = isDebugLoggingEnabled;
        if (getInstance().httpClient == null) {
            configure(null, null);
        }
    }

    /*
     * The nullary constructor is protected so that
     * subclasses can call it.
     * */
    protected ApiClient() {
    }

    /*
    * This is a convenience method that ensures we do not initialize
    * multiple instances of this class.
    *
    * */
    public static ApiClient getInstance() {
        // Created lazily on first use, so init, configure and callers all share this one object.
        if (instance == null)
            instance = new ApiClient();
        return instance;
    }

    /**
     * Without a custom client this reads appContext.getCacheDir(), so init must have stored a
     * context first. The interceptor is always overwritten, so passing null removes one set
     * earlier.
     */
    public static void configure(OkHttpClient customHttpClient, Interceptor customAuthInterceptor) {
        ApiClient self = getInstance();

        if (customHttpClient == null) {
            // The default client caches responses in an okhttpCache folder under the app cache
            // directory, up to 10 * 1024 * 1024 = 10,485,760 bytes, with 20-second connect, write
            // and read timeouts.
            File cacheDirectory = new File(appContext.getCacheDir(), "okhttpCache");
            int maxCacheSize = 10 * 1024 * 1024; // 10 MiB
            Cache myCache = new Cache(cacheDirectory, maxCacheSize);
            OkHttpClient defaultHttpClient = new OkHttpClient.Builder()
                    .cache(myCache)
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
            self.httpClient = defaultHttpClient;
        } else {
            self.httpClient = customHttpClient;
        }
        self.authInterceptor = customAuthInterceptor;
    }


    /**
     * The text from requestString is parsed as a JSON object, so an endpoint that returns an array
     * or non-JSON text surfaces as JSONException.
     */
    public JSONObject requestJson(String method, ApiEndpoints.Route route, String bodyJson, Object... args) throws IOException, JSONException, NomNomException {
        String response = requestString(method, route, bodyJson, args);
        JSONObject json = new JSONObject(response);
        return json;
    }

    public String requestString(String method, ApiEndpoints.Route route, String bodyJson, Object... args) throws IOException, JSONException, NomNomException {
        try {
            OkHttpClient client;
            Request request;
            Request.Builder requestBuilder = null;
            // The route value is a String.format template, so args must match its placeholders;
            // for example, a value of "/stores/%d" with argument 42 yields "/stores/42", which is
            // then appended to baseUrl.
            String url = buildUrl(String.format(route.getValue(), args));

            if (method == "GET") {
                requestBuilder = new Request.Builder().url(url);

            } else if (method == "POST") {
                // OkHttp requires a body for POST and PUT, so when no JSON is given an empty body
                // with the JSON content type is sent instead.
                if (bodyJson != null) {
                    RequestBody body = RequestBody.create(jsonMediaType, bodyJson);
                    requestBuilder = new Request.Builder().url(url).post(body);

                } else {
                    RequestBody emptyBody = RequestBody.create(jsonMediaType, "");
                    requestBuilder = new Request.Builder().url(url).post(emptyBody);
                }

            } else if (method == "PUT") {
                if (bodyJson != null) {
                    RequestBody body = RequestBody.create(jsonMediaType, bodyJson);
                    requestBuilder = new Request.Builder().url(url).put(body);
                } else {
                    RequestBody emptyBody = RequestBody.create(jsonMediaType, "");
                    requestBuilder = new Request.Builder().url(url).put(emptyBody);
                }

            } else if (method == "DELETE") {
                // DELETE is the only method that may go out without a body when bodyJson is null.
                if (bodyJson != null) {
                    RequestBody body = RequestBody.create(jsonMediaType, bodyJson);
                    requestBuilder = new Request.Builder().url(url).delete(body);
                } else {
                    requestBuilder = new Request.Builder().url(url).delete();
                }
            }

            // Add Headers
            for (Map.Entry<String,String> entry : headers.entrySet()) {
                // addHeader appends instead of replacing, so a name already present on the request
                // ends up with more than one value.
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }


            request = requestBuilder.build();

            // The auth interceptor is attached only for routes contained in ApiEndpoints.all.
            // newBuilder derives a client that shares the base client's cache and connection pool
            // while adding the interceptor.
            if (authInterceptor != null && ApiEndpoints.all.contains(route)) {
                client = httpClient.newBuilder().addInterceptor(authInterceptor).build();
            } else {
                client = httpClient;
            }
            // execute blocks until the response arrives, so Android requires callers to run this
            // off the main thread.
            Response response = client.newCall(request).execute();
            String json = parseResponse(response);
            return json;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Shorthand for requestJson with method "POST".
     */
    public JSONObject postJson(ApiEndpoints.Route route, String bodyJson, Object... args) throws IOException, JSONException, NomNomException {
        return requestJson("POST", route, bodyJson, args);
    }

    private String buildUrl(String path) {
        return baseUrl + path;
    }

    // Reads the response body and throws on error responses
    private String parseResponse(Response response) throws IOException, JSONException, NomNomException {
            // string() reads the whole body into memory and closes it, so the body can be read
            // only once; the text is logged under the Response tag when debug logging is on.
            int code = response.code();
            String json = response.body().string();
            if (debugLogging) {
                timber.log.Timber.tag("Response");
                timber.log.Timber.i(json + "");
            }

            // process an error response with an error message from the server
            if (!response.isSuccessful()) {
                // Error bodies are expected to be JSON holding a "message" string and a "num"
                // integer. A missing key raises JSONException instead of NomNomException.
                if (json.length() > 0) {
                    JSONObject errorJson = new JSONObject(json);
                    String errorMessage = errorJson.getString("message");
                    timber.log.Timber.tag("NomNomServiceError");
                    timber.log.Timber.i(errorMessage);
                    if (errorHandler != null) {
                        // A false result throws with the server message at once. A true result
                        // does not suppress the error; it only lets the auth check below run
                        // before throwing.
                        boolean handled = errorHandler.handleResponse(code, errorMessage);
                        // throw right away if the handler did not handle the error
                        if (!handled) {
                            throw new NomNomException(errorMessage);
                        }
                    }
                    // For example, with the handler returning true and num 100, the auth-failure
                    // broadcast is sent and "Invalid Auth Token" is thrown; with num 250, the
                    // server message is thrown.
                    int num = errorJson.getInt("num");
                    // 100 and 101 mean the auth token is invalid
                    if (num == 100 || num == 101) {
                        // notify the app something went wrong with auth
                        Intent authFailureIntent = new Intent("AuthFailure");
                        // Registered receivers for the "AuthFailure" action are notified through
                        // the context stored by init before the exception is raised.
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(authFailureIntent);
                        throw new NomNomException("Invalid Auth Token");
                    } else {
                        if (num >= 200 && num < 300) {
                            throw new NomNomException(errorMessage);
                        } else {
                            // otherwise, throw an error to the caller
                            throw new NomNomException(errorMessage);
                        }
                    }
                } else {
                    // A failed response with an empty body carries no server message, so a fixed
                    // text is thrown.
                    throw new NomNomException("Unexpected Http Error");
                }
            } else {
                // A successful response with an empty body returns null, so callers of
                // requestString must handle null.
                if (json.length() > 0) {
                    return json;
                } else {
                    return null;
                }
            }
    }
}
