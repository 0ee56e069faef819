package com.seltatix.apps.stock.views.profile.history;

import android.view.View;

import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.stubs.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's transaction history from the loyalty manager the app starts, on the app's server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startServer();
        AppScreens.signUp("kim@example.com", "Kim", "Lowe");
        await(() -> RepositoryRegistry.getInstance().getUserToken("olo") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void historyShowsTheSignUpPoints() throws Exception {
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        View screen = history.getWindow().getDecorView();
        await(() -> withText(layOut(screen), "Joined Rewards") != null);
        assertNotNull(withText(screen, "100"));
    }
}
