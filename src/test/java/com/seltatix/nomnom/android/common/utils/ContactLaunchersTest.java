/*
 * Calls the phone, email and social link helpers from a plain activity and reads back the intents
 * Robolectric recorded as started. getNextStartedActivity takes the next recorded intent off the
 * queue, so each check has to come right after the call it belongs to.
 */
package com.seltatix.nomnom.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// These helpers do not need the app's own Application
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactLaunchersTest {

    @Test
    public void theStoreIsDialledAndWrittenToAndSocialPagesOpenOnTheWebWithoutTheirApps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        PhoneUtils.callPhone(activity, "6175550100");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into a tel: URI with the dial action, which opens the dialer without
        // placing the call.
        assertEquals("tel:6175550100", dial.getDataString());

        EmailUtils.sendEmail(activity, "care@example.com", "Cancel my account", "");
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:care@example.com", email.getDataString());
        assertEquals("Cancel my account", email.getStringExtra(Intent.EXTRA_SUBJECT));

        SocialLinkLauncher.openTwitter(activity, "bostonmarket");
        assertEquals("https://twitter.com/bostonmarket", shadowOf(activity).getNextStartedActivity().getDataString());
        // The numeric id argument does not appear in the URL: only the page name is used, on the
        // mobile site host.
        SocialLinkLauncher.openFacebook(activity, "123", "bostonmarket");
        assertEquals("https://m.facebook.com/bostonmarket", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
