package com.seltatix.apps.stock.views.profile;

import androidx.appcompat.widget.SwitchCompat;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;
import com.seltatix.stubs.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static org.junit.Assert.assertEquals;

/** The signed-in user's notification preferences, saved to the app's SessionM server on leaving the screen. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startServer();
        NomNomApplication.getComponent().getTaskQueue().signUp(new UserPropertyCollection(
                new NameUserProperty("ivy@example.com"), new EmailUserProperty("Ivy"),
                new PhoneUserProperty("Cole"), new CityUserProperty("Secret1!"), new StringUserProperty("Secret1!")));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theEmailSubscriptionIsSavedOnLeaving() throws Exception {
        NotificationPreferencesActivity prefs = Robolectric.buildActivity(NotificationPreferencesActivity.class).setup().get();
        SwitchCompat email = prefs.findViewById(R.id.emailSubscription);
        boolean wanted = !email.isChecked();
        email.setChecked(wanted);
        prefs.onBackPressed();
        await(prefs::isFinishing);
        assertEquals(wanted, NomNomApplication.getComponent().getTaskQueue().fetchProfile().getEmailSubscription());
    }
}
