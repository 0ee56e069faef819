/*
 * An OkHttp interceptor whose level starts as BASIC, can be changed with setLevel at any time, and
 * is read afresh on every call.
 */
package com.seltatix.NomNomCoreSDK.formatting;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

//  Logs each request line and the response code through Timber, unless the level is NONE
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC
    }

    private Level level = Level.BASIC;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // nanoTime before and after proceed, divided by 1,000,000, gives whole milliseconds,
        // truncated: 2,499,999 ns logs as 2 ms. If proceed throws, only the request line is
        // logged.
        long start = System.nanoTime();
        Timber.d("--> %s %s", request.method(), request.url());
        Response response = chain.proceed(request);
        Timber.d("<-- %d %s (%d ms)", response.code(), request.url(), (System.nanoTime() - start) / 1000000);
        return response;
    }
}
