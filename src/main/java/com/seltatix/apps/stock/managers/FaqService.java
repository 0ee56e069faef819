package com.seltatix.apps.stock.managers;

import android.app.Activity;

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
        String SERVICE_URL_PRODUCTION = "https://config-api.example/config/faq";

        String responseData;
        File cacheDirectory = new File(activity.getCacheDir(), "okhttpCache");
        int cacheSize = 10 * 1024 * 1024; // 10 MiB
        Cache cache = new Cache(cacheDirectory, cacheSize);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cache(cache)
                .b(20, TimeUnit.SECONDS)
                .d(20, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS)
                .a();
        Request request = new Request.Builder()
                .a(SERVICE_URL_PRODUCTION)
                .b();

        Response okTextResponse = okHttpClient.newCall(request).b();
        responseData = parseResponse(okTextResponse);
        return responseData;
    }

    private static String parseResponse(Response okTextResponse) throws Exception {
        int responseCode = okTextResponse.c();
        String responseData = okTextResponse.h().e();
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
