package com.seltatix.apps.stock.views.profile.history;

import android.os.Looper;
import android.view.View;

import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.NomNomApplication;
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
import static com.seltatix.apps.stock.views.AppScreens.withText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's transaction history from the loyalty manager the app starts, on the app's server. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startServer();
        NomNomApplication.getComponent().getTaskQueue().signUp(new UserPropertyCollection(
                new NameUserProperty("kim@example.com"), new EmailUserProperty("Kim"),
                new PhoneUserProperty("Lowe"), new CityUserProperty("Secret1!"), new StringUserProperty("Secret1!")));
        await(() -> RepositoryRegistry.getInstance().getUserToken("olo") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 2000);
        return view;
    }

    @Test
    public void historyShowsTheSignUpPoints() throws Exception {
        TransactionHistoryActivity history = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        View screen = history.getWindow().getDecorView();
        await(() -> withText(layOut(screen), "Joined Rewards") != null);
        assertNotNull(withText(screen, "100"));
    }
}
