package com.seltatix.apps.stock.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.auth.AuthSource;
import com.seltatix.apps.stock.views.auth.BostonLogInActivity;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.profile.BostonProfileActivity;
import com.seltatix.apps.stock.views.splash.SplashActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.nextStarted;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through the app's own screens, with the application the manifest names and
 * the local server at the address its resources give: a signed-in launch, log in, log out from
 * the drawer, the profile read and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppScreens.startServer();
        NomNomApplication.getComponent().getTaskQueue().signUp(new UserPropertyCollection(
                new NameUserProperty("lee@example.com"), new EmailUserProperty("Lee"),
                new PhoneUserProperty("Park"), new CityUserProperty("Secret1!"), new StringUserProperty("Secret1!")));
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

    private static boolean alertShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null;
    }

    @Test
    public void aSignedInLaunchGoesHome() {
        assertTrue(NomNomApplication.isLoggedIn());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void logInRefusesAWrongPasswordThenSignsIn() throws Exception {
        NomNomApplication.getComponent().userSession().signOut();
        BostonLogInActivity activity = Robolectric.buildActivity(BostonLogInActivity.class,
                BostonLogInActivity.createIntent(RuntimeEnvironment.getApplication(), AuthSource.DASHBOARD)).setup().get();
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.emailAddress, "lee@example.com");
        type(screen, R.id.password, "Wrong1!x");
        screen.findViewById(R.id.logIn).performClick();
        await(AccountJobsTest::alertShowing);
        assertEquals("Invalid email or password",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(NomNomApplication.isLoggedIn());
        ShadowDialog.getLatestDialog().dismiss();

        type(screen, R.id.password, "Secret1!");
        screen.findViewById(R.id.logIn).performClick();
        await(activity::isFinishing);
        assertTrue(NomNomApplication.isLoggedIn());
        assertEquals("Lee", NomNomApplication.getComponent().userSession().getCurrentProfile().getFirstName());
    }

    @Test
    public void logOutFromTheDrawerLeavesTheGuestState() throws Exception {
        assertTrue(NomNomApplication.isLoggedIn());
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView items = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        layOut(items);
        View logOut = activity.findViewById(R.id.drawer_log_out_button);
        assertNotNull(logOut);
        logOut.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        items.scrollToPosition(0);
        await(() -> layOut(items).findViewById(R.id.drawer_sign_in_button) != null);
        assertFalse(NomNomApplication.isLoggedIn());
    }

    @Test
    public void profileShowsTheUserAndSavesTheEditToTheServer() throws Exception {
        BostonProfileActivity activity = Robolectric.buildActivity(BostonProfileActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.toolbarContainer).findViewById(R.id.boston_toolbar_menu_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ProfileDialogFragment")).getView();
        assertEquals("Lee", ((EditText) dialog.findViewById(R.id.firstName)).getText().toString());
        type(dialog, R.id.firstName, "Leah");
        type(dialog, R.id.phoneNumber, "(617) 555-0100");
        dialog.findViewById(R.id.saveButton).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ProfileDialogFragment") == null);
        assertEquals("Leah", NomNomApplication.getComponent().userSession().getCurrentProfile().getFirstName());
        assertEquals("Leah", NomNomApplication.getComponent().getTaskQueue().fetchProfile().getFirstName());
    }
}
