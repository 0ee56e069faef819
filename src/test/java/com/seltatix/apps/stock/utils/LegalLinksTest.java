/*
 * Opens the privacy policy link from a plain host activity and follows the intent it fires into a
 * real WebViewActivity. The intent is read from the host's shadow and then used to build the web
 * view screen, so the title and address it carries are checked as that screen shows them.
 */
package com.seltatix.apps.stock.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home drawer's information links: each opens its page in the app's web view under its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegalLinksTest {

    @Test
    public void privacyPolicyOpensInTheWebViewUnderItsTitle() {
        Activity home = Robolectric.setupActivity(Activity.class);
        // Called on a bare Activity, so nothing but LegalLinks decides which screen is started.
        LegalLinks.openPrivacyPolicy(home);

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        // Built from the same intent, so whatever extras it carries reach the page as they would
        // on a device.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertEquals(home.getString(R.string.drawer_privacy_policy), toolbar.getTitle().toString());
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        // ShadowWebView records the last URL passed to it instead of fetching it, so no network is
        // used.
        assertEquals(home.getString(R.string.urlPrivacyPolicy), webView.getLastLoadedUrl());
    }
}
