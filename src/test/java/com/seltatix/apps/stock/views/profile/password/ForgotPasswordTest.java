/*
 * Opens the reset-password web screen with the intent its companion builds from the app name and
 * the reset URL, and checks that the web view loaded that URL. It then calls the web view client
 * directly with hand-made requests. A further page on the reset URL loads normally and the screen
 * stays open, while a URL on the host from forgotPasswordUrlString is intercepted and finishes the
 * activity.
 */
package com.seltatix.apps.stock.views.profile.password;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.seltatix.apps.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Forgot password: the reset page the app names opens in its web screen, which closes once the
 * page leaves for the host the app names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForgotPasswordTest {

    /**
     * Only the URL varies; the request is always a main-frame GET with a user gesture, no redirect
     * and no headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void resetPageOpensAndClosesWhenDone() {
        Application app = RuntimeEnvironment.getApplication();
        String resetUrl = app.getString(R.string.urlResetPassword);
        BostonForgetPasswordActivity activity = Robolectric.buildActivity(BostonForgetPasswordActivity.class,
                BostonForgetPasswordActivity.Companion.createIntent(app, app.getString(R.string.app_name), resetUrl))
                .setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // getLastLoadedUrl records the URL last passed to the web view to load.
        assertEquals(resetUrl, shadowOf(web).getLastLoadedUrl());

        // false means the web view goes on to load the page itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(resetUrl + "?step=2")));
        assertFalse(activity.isFinishing());
        // true means the client handled the URL itself, here by finishing the screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("http://" + app.getString(R.string.forgotPasswordUrlString) + "/")));
        assertTrue(activity.isFinishing());
    }
}
