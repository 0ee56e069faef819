/*
 * Signs up a user and opens the notification preferences screen. It flips the email switch, leaves
 * with back, and then reads the profile through the app's task queue to check that the flipped
 * value was stored.
 */
package com.seltatix.apps.stock.views.profile;

import androidx.appcompat.widget.SwitchCompat;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static org.junit.Assert.assertEquals;

/** The signed-in user's notification preferences, saved to the app's SessionM server on leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        AppScreens.signUp("ivy@example.com", "Ivy", "Cole");
    }

    @Test
    public void theEmailSubscriptionIsSavedOnLeaving() throws Exception {
        NotificationPreferencesActivity prefs = Robolectric.buildActivity(NotificationPreferencesActivity.class).setup().get();
        SwitchCompat email = prefs.findViewById(R.id.emailSubscription);
        // Flipping whatever value the switch starts with keeps the check meaningful under any
        // default.
        boolean wanted = !email.isChecked();
        email.setChecked(wanted);
        // Leaving the screen is what saves, so the profile is read only after the screen has
        // finished.
        prefs.onBackPressed();
        await(prefs::isFinishing);
        assertEquals(wanted, NomNomApplication.getComponent().getTaskQueue().fetchProfile().getEmailSubscription());
    }
}
