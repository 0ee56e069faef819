/*
 * OkHttp interceptor that sends the same request up to maxAttempts times until a response reports
 * success. It returns the first successful response or, if none succeeds, the last one received.
 * When the final attempt threw instead, that failure is wrapped in a ChainedException and thrown.
 */
package com.seltatix.NomNomCoreSDK.formatting;

import com.seltatix.nomnom.common.ChainedException;

import java.io.IOException;

import timber.log.Timber;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

//  Retry any requests that aren't successful
@SuppressWarnings({"WeakerAccess", "CatchMayIgnoreException", "TryFinallyCanBeTryWithResources"})
public class RetryInterceptor implements Interceptor {
    private int maxAttempts;

    public RetryInterceptor(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request req = chain.request();
        Response res = null;
        boolean complete = false;
        int attempt = 0;
        Throwable lastException = null;
        while (!complete && (attempt < maxAttempts)) {
            try {
                res = chain.proceed(req);
                complete = res != null && res.isSuccessful();
                // A response that arrived clears any earlier failure, so only an exception on the
                // last attempt is rethrown.
                lastException = null;
                ++attempt;
                if (!complete && attempt < maxAttempts) res.close();   // OkHttp asks for it before the next try
            }
            catch (Throwable e) {
                try {
                    lastException = e;
                    // Thrown attempts count too. The log shows the value before the increment,
                    // e.g. 0 for the first try.
                    Timber.w(e, "Request(" + chain.request().url() + ") is not successful - " + attempt++);
                }
                finally {
                }
            }
        }
        if(lastException != null)
            throw new ChainedException(lastException);
        return res;
    }
}
