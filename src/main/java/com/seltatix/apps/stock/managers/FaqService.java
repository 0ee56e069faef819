/*
 * Downloads the FAQ text from the URL in the faqConfigUrl string resource with a blocking OkHttp
 * call and returns the body. fetchFaq builds a client with a 10 MiB disk cache under the app's
 * cache directory and 20-second connect, write and read timeouts. parseResponse turns the response
 * into the returned string or an exception. Because the call blocks, fetchFaq must not run on the
 * main thread.
 */
package com.seltatix.apps.stock.managers;

import android.app.Activity;

import com.seltatix.apps.stock.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import logging.util.ErrorLogger;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FaqService {
    public static String fetchFaq(final Activity activity) throws Exception {
        String SERVICE_URL_PRODUCTION = activity.getString(R.string.faqConfigUrl);

        String responseData;
        File cacheDirectory = new File(activity.getCacheDir(), "okhttpCache");
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(SERVICE_URL_PRODUCTION)
                .build();

        // execute runs synchronously on the calling thread; network failures propagate to the
        // caller as exceptions.
        Response okTextResponse = okHttpClient.newCall(request).execute();
        responseData = parseResponse(okTextResponse);
        return responseData;
    }

    /**
     * Status 200 with a non-empty body returns the body, and status 200 with an empty body returns
     * null. Any other status throws, using the "message" field of the JSON body as the exception
     * text, or "UnExpected HTTP Error" when the body is empty. A non-JSON error body makes
     * JSONObject throw instead. The body is read once and logged before the status is checked.
     */
    private static String parseResponse(Response okTextResponse) throws Exception {
        int responseCode = okTextResponse.code();
        String responseData = okTextResponse.body().string();
        ErrorLogger.tag("Response");
        ErrorLogger.log("" + responseData);
        if (responseCode != 200) {
            if (responseData.length() > 0) {
                JSONObject requestData = new JSONObject(responseData);
                String errorMessage = requestData.getString("message");
                ErrorLogger.tag("FaqServiceError");
                ErrorLogger.log(errorMessage);
                throw new Exception(errorMessage);
            } else {
                throw new Exception("UnExpected HTTP Error");
            }
        } else {
            if (responseData.length() <= 0) {
                return null;
            }

        }
        return responseData;
    }
}
