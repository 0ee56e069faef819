/*
 * Builds the Dagger graph twice over the same Robolectric application to show that a sign-up made
 * through one graph is seen by a graph built later, as on the app's next start. A local server is
 * started before each test on the port taken from the app's session URL resource and stopped after
 * it. Each graph() call makes a new component, so anything the second graph knows of the first's
 * sign-up must come from state kept outside the component.
 */
package com.seltatix.apps.stock;

import android.app.Application;
import android.net.Uri;

import com.seltatix.apps.stock.model.UserProfile;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The application's graph as NomNomApplication builds it, against the local server at the
 * address the app's resources name: the session it keeps decides where the app starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppGraphTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uri.getPort returns -1 when the URL names no port, so the sessionMApiUrl resource has to
        // carry an explicit one for the server to listen where the app calls.
        server = LocalServer.start(Uri.parse(app.getString(R.string.sessionMApiUrl)).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AppComponent graph() {
        // A fresh component and module on every call; the test uses a new one to stand for each
        // app start.
        return DaggerStockComponent.builder().stockModule(new StockModule(RuntimeEnvironment.getApplication())).build();
    }

    @Test
    public void signedUpUserIsStillSignedInOnTheNextStartUntilSignOut() throws Exception {
        AppComponent first = graph();
        // The first graph starts with no user signed in.
        assertFalse(first.getTaskQueue().isLoggedIn());

        // the sign-up form's mapping: name holds the e-mail, e-mail the first name, phone the
        // last name, city the password and string its confirmation
        UserProfile created = (UserProfile) first.getTaskQueue().signUp(new UserPropertyCollection(
                new NameUserProperty("ann@example.com"), new EmailUserProperty("Ann"),
                new PhoneUserProperty("Lee"), new CityUserProperty("secret1"), new StringUserProperty("secret1")));
        // The returned e-mail comes from the NameUserProperty, matching the form's mapping.
        assertEquals("ann@example.com", created.getEmailAddress());

        AppComponent next = graph();
        assertTrue(next.getTaskQueue().isLoggedIn());
        assertEquals("Ann", next.getSession().getCurrentProfile().getFirstName());
        // The repository's observable is blocked on for its first value, which should hold a
        // profile.
        assertTrue(next.getProfileRepository().getProfile().toBlocking().first().isPresent());

        next.userSession().signOut();
        // A third graph, built after sign-out, sees no session.
        assertFalse(graph().getTaskQueue().isLoggedIn());
    }
}
