package com.seltatix.apps.stock.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity;
import com.seltatix.apps.stock.model.UserProfile;
import com.seltatix.apps.stock.views.profile.BostonPaymentMethodsActivity;
import com.seltatix.apps.stock.views.profile.addresses.ManageAddressesActivity;
import com.seltatix.apps.stock.views.profile.password.BostonForgetPasswordActivity;
import com.seltatix.nomnom.api.TaskQueue;
import com.seltatix.nomnom.model2.DeliveryAddress;
import com.seltatix.olosdk.BasketOrderServiceTest;
import com.seltatix.olosdk.OloUserTokenPreference;
import com.seltatix.olosdk.repository.BasketOrderService;
import com.seltatix.olosdk.repository.StoreRepository;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;

import static com.seltatix.apps.stock.views.AppScreens.clickable;
import static com.seltatix.apps.stock.views.AppScreens.withText;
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
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty;
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.nextStarted;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static com.seltatix.apps.stock.views.AppScreens.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through the app's own screens, with the application the manifest names and
 * the local server at the address its resources give: a signed-in launch, sign up from the home
 * screen (with its zip code) and the drawer's header, log in, forgot password, log out from the
 * drawer, the profile read and saved, the e-mail opt-in kept, change password, saved addresses and
 * payment methods.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void setUp() throws Exception {
        // the last test's Olo link (to its own server) let go before this test's user signs up
        NomNomApplication.getComponent().userSession().signOut();
        // Waiting for the token to empty keeps the new sign-up from racing the previous user's Olo
        // link.
        await(() -> new OloUserTokenPreference(RuntimeEnvironment.getApplication()).current().isEmpty());
        AppScreens.signUp("lee@example.com", "Lee", "Park");
    }

    /** Waits for NomNomApplication.handleSessionMToken to link the signed-in SessionM user to an Olo account. */
    private static void awaitOloLink() throws InterruptedException {
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
    }

    private static boolean alertShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // True only for a showing dialog that has the standard message view, so a date picker or
        // other dialog without a message does not count as an alert.
        return dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) != null;
    }

    @Test
    public void aSignedInLaunchGoesHome() {
        // setUp's sign-up leaves the app signed in before the splash screen is created.
        assertTrue(NomNomApplication.isLoggedIn());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // nextStarted gives the class name of the activity the splash screen started.
        assertEquals(DashboardActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void logInRefusesAWrongPasswordThenSignsIn() throws Exception {
        // Signed out first so the log-in screen starts as a guest.
        NomNomApplication.getComponent().userSession().signOut();
        BostonLogInActivity activity = Robolectric.buildActivity(BostonLogInActivity.class,
                BostonLogInActivity.createIntent(RuntimeEnvironment.getApplication(), AuthSource.DASHBOARD)).setup().get();
        View screen = activity.getWindow().getDecorView();
        type(screen, R.id.emailAddress, "lee@example.com");
        type(screen, R.id.password, "Wrong1!x");
        screen.findViewById(R.id.logIn).performClick();
        // The server's refusal arrives asynchronously as an alert with a message.
        await(AccountJobsTest::alertShowing);
        assertEquals("Invalid email or password",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(NomNomApplication.isLoggedIn());
        // Dismissed before the second attempt, as a user would.
        ShadowDialog.getLatestDialog().dismiss();

        type(screen, R.id.password, "Secret1!");
        screen.findViewById(R.id.logIn).performClick();
        // A successful log-in finishes the screen, so finishing marks that sign-in went through.
        await(activity::isFinishing);
        assertTrue(NomNomApplication.isLoggedIn());
        assertEquals("Lee", NomNomApplication.getComponent().userSession().getCurrentProfile().getFirstName());
    }

    @Test
    public void logOutFromTheDrawerLeavesTheGuestState() throws Exception {
        assertTrue(NomNomApplication.isLoggedIn());
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity activity = home.get();
        RecyclerView items = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // RecyclerView only creates views for positions on screen, so the list is scrolled to its
        // last item and laid out before the log-out button can be found.
        items.scrollToPosition(items.getAdapter().getItemCount() - 1);
        layOut(items);
        View logOut = activity.findViewById(R.id.drawer_log_out_button);
        assertNotNull(logOut);
        logOut.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        items.scrollToPosition(0);
        // Back at the top, the header shows a sign-in button once the guest state is in place.
        await(() -> layOut(items).findViewById(R.id.drawer_sign_in_button) != null);
        assertFalse(NomNomApplication.isLoggedIn());
        home.pause().stop().destroy();    // its window gone, so later tests' orders lay out no home screen
    }

    @Test
    public void profileShowsTheUserAndSavesTheEditToTheServer() throws Exception {
        BostonProfileActivity activity = Robolectric.buildActivity(BostonProfileActivity.class).setup().get();
        // Runs the work posted during setup on the main looper before the toolbar is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.toolbarContainer).findViewById(R.id.boston_toolbar_menu_action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar action shows the edit form as a dialog fragment found by its tag.
        View dialog = ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ProfileDialogFragment")).getView();
        assertEquals("Lee", ((EditText) dialog.findViewById(R.id.firstName)).getText().toString());
        type(dialog, R.id.firstName, "Leah");
        type(dialog, R.id.phoneNumber, "(617) 555-0100");
        dialog.findViewById(R.id.saveButton).performClick();
        // Saving removes the fragment, so its absence marks that the save finished.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("ProfileDialogFragment") == null);
        assertEquals("Leah", NomNomApplication.getComponent().userSession().getCurrentProfile().getFirstName());
        // fetchProfile reads the profile back from the server, proving the edit was saved there
        // and not only in the local session.
        assertEquals("Leah", NomNomApplication.getComponent().getTaskQueue().fetchProfile().getFirstName());
    }

    @Test
    public void signUpFromTheHomeScreenChecksTheFormThenGoesHomeSignedInAndLinked() throws Exception {
        // Lee's Olo link is awaited, then Lee is signed out and the token cleared, so the home
        // screen opens as a guest.
        awaitOloLink();
        NomNomApplication.getComponent().userSession().signOut();
        await(() -> new OloUserTokenPreference(RuntimeEnvironment.getApplication()).current().isEmpty());
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        // The guest home screen offers this sign-up button; it is found only after the window is
        // laid out.
        layOut(home.get().getWindow().getDecorView()).findViewById(R.id.no_order_sign_up_action_button).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(BostonSignUpActivity.class.getName(), started.getComponent().getClassName());

        BostonSignUpActivity signUp = Robolectric.buildActivity(BostonSignUpActivity.class, started).setup().get();
        View screen = signUp.getWindow().getDecorView();
        type(screen, R.id.firstName, "Ann");
        type(screen, R.id.lastName, "Lee");
        type(screen, R.id.emailAddress, "ann@example.com");
        type(screen, R.id.phoneNumber, "6175550100");
        // The first attempt carries two faults: a three-digit zip code and a password with no
        // upper-case letter, each expected as a field error.
        type(screen, R.id.zipCode, "021");
        type(screen, R.id.password, "secret12");
        type(screen, R.id.passwordConfirmPassword, "secret12");
        screen.findViewById(R.id.birthday).performClick();   // the birthday is picked, not typed
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker counts months from zero, so (1990, 3, 12) is 12 April 1990, shown as
        // "04/12/1990" and read back below as LocalDate(1990, 4, 12), whose months start at one.
        picker.getDatePicker().updateDate(1990, 3, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's date callback fill the birthday field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("04/12/1990", ((EditText) screen.findViewById(R.id.birthday)).getText().toString());
        ((CheckBox) screen.findViewById(R.id.boston_sign_up_terms_and_conditions_checkbox)).setChecked(true);
        screen.findViewById(R.id.createAccount).performClick();
        assertEquals(signUp.getString(R.string.authentication_upper_case_required_description),
                ((TextInputLayout) screen.findViewById(R.id.passwordLayout)).getError().toString());
        assertEquals(signUp.getString(R.string.authentication_invalid_zip_code),
                ((TextInputLayout) screen.findViewById(R.id.zipCodeLayout)).getError().toString());
        // The form errors stop the request, so no one is signed in.
        assertFalse(NomNomApplication.isLoggedIn());

        type(screen, R.id.zipCode, "02108");
        type(screen, R.id.password, "Secret1!");
        type(screen, R.id.passwordConfirmPassword, "Secret1!");
        screen.findViewById(R.id.createAccount).performClick();
        // Sign-up runs asynchronously; the next started activity appears only when it completes.
        await(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), nextStarted(signUp));
        assertEquals("Ann", NomNomApplication.getComponent().userSession().getCurrentProfile().getFirstName());
        assertEquals("02108", NomNomApplication.getComponent().userSession().getCurrentProfile().getZipCode());
        assertEquals(new LocalDate(1990, 4, 12), NomNomApplication.getComponent().userSession().getCurrentProfile().getBirthdayDate());
        // The new user's Olo link is awaited before the drawer's header is checked.
        awaitOloLink();

        // the drawer's header shows the new user and their points, and opens the profile
        View drawer = home.get().findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // The header updates asynchronously, so the drawer is laid out again on each check until
        // the name appears.
        await(() -> withText(layOut(drawer), "Ann Lee") != null);
        // The header is expected to show 100 reward points for the new user.
        assertNotNull(withText(drawer, home.get().getString(R.string.rewardPoints, 100)));
        drawer.findViewById(R.id.drawer_edit_profile_and_settings_view).performClick();
        assertEquals(BostonProfileActivity.class.getName(), nextStarted(home.get()));
        home.pause().stop().destroy();
    }

    @Test
    public void emailOptInFromTheProfileOutlivesLogOutAndLogIn() throws Exception {
        BostonProfileActivity profile = Robolectric.buildActivity(BostonProfileActivity.class).setup().get();
        View title = withText(layOut(profile.getWindow().getDecorView()), profile.getString(R.string.boston_profile_get_promotional_emails));
        ((View) title.getParent().getParent()).findViewById(R.id.profile_item_view_switch).performClick();
        TaskQueue account = NomNomApplication.getComponent().getTaskQueue();
        // Toggling the switch updates the profile asynchronously.
        await(() -> Boolean.TRUE.equals(account.getCurrentProfile().getEmailSubscription()));

        account.signOut();
        // As in the sign-up mapping, NameUserProperty holds the e-mail and CityUserProperty the
        // password.
        account.signIn(new UserPropertyCollection(new NameUserProperty("lee@example.com"), new CityUserProperty("Secret1!")));
        ActivityController<DashboardActivity> home = Robolectric.buildActivity(DashboardActivity.class).setup();
        // The home screen is built after the new sign-in, and the loyalty flag is awaited as a
        // sign that the profile has been loaded again.
        await(() -> Boolean.TRUE.equals(((UserProfile) account.getCurrentProfile()).getLoyaltySubscription()));
        // Read from the server, the opt-in survived the sign-out and sign-in.
        assertTrue(account.fetchProfile().getEmailSubscription());
        home.pause().stop().destroy();
    }

    @Test
    public void forgotPasswordFromTheLogInScreenOpensTheResetPage() {
        BostonLogInActivity logIn = Robolectric.buildActivity(BostonLogInActivity.class,
                BostonLogInActivity.createIntent(RuntimeEnvironment.getApplication(), AuthSource.DASHBOARD)).setup().get();
        logIn.findViewById(R.id.forgotPassword).performClick();
        Intent started = shadowOf(logIn).getNextStartedActivity();
        assertEquals(BostonForgetPasswordActivity.class.getName(), started.getComponent().getClassName());
        BostonForgetPasswordActivity reset = Robolectric.buildActivity(BostonForgetPasswordActivity.class, started).setup().get();
        // The reset screen loads the reset-password address from resources into its web view.
        assertEquals(reset.getString(R.string.urlResetPassword), shadowOf((WebView) reset.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** The profile screen from the drawer's profile row, laid out, with one of its rows clicked. */
    private static BostonProfileActivity profileRowClicked(int title) {
        BostonProfileActivity profile = Robolectric.buildActivity(BostonProfileActivity.class).setup().get();
        // The row is found by its title text after layout and clicked through clickable.
        View row = clickable(withText(layOut(profile.getWindow().getDecorView()), profile.getString(title)));
        row.performClick();
        return profile;
    }

    @Test
    public void changePasswordFromTheProfileSetsTheNewPassword() throws Exception {
        BostonProfileActivity profile = profileRowClicked(R.string.boston_profile_item_title_change_password);
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((androidx.fragment.app.DialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag("ChangePasswordDialogFragment")).getView();
        type(dialog, R.id.newPassword, "NewSecret2!");
        type(dialog, R.id.confirmPassword, "NewSecret2!");
        dialog.findViewById(R.id.saveButton).performClick();
        // Saving removes the dialog fragment, so its absence marks that the change finished.
        await(() -> profile.getSupportFragmentManager().findFragmentByTag("ChangePasswordDialogFragment") == null);

        TaskQueue account = NomNomApplication.getComponent().getTaskQueue();
        account.signOut();
        // Signing in again with the new password is the check that the server took it.
        account.signIn(new UserPropertyCollection(new NameUserProperty("lee@example.com"), new CityUserProperty("NewSecret2!")));
        assertTrue(account.isLoggedIn());
    }

    /** A delivery order of the signed-in user paid with a card kept on file: the Olo user's address and card. */
    private static void deliveryOrderPaidWithASavedCard() throws Exception {
        // The order is placed as the signed-in user, so that user's Olo link must exist first.
        awaitOloLink();
        BasketOrderService service = new BasketOrderService(RuntimeEnvironment.getApplication().getString(R.string.rewardKey));
        Product mac = new Product();
        mac.setProductId(1101);
        Basket basket = service.addCatalogProduct(
                service.setStore(new StoreRepository().getStoreById(101, DataSource.OriginalData)), mac, 5, new ArrayList<>(), "", "");
        // The delivery address, with street 12 Oak St, is passed through removePromotion; the
        // addresses test looks for this street.
        basket = service.removePromotion(basket, new DeliveryAddress(0, "Apt 2", "12 Oak St", "Chicago", "60602", "3125550000", ""));
        DateTime tomorrow = new DateTime().plusDays(1);
        // Wanted tomorrow at 12:00, so the time lies in the future whatever hour the test runs.
        basket = service.setTimeWanted(basket, new BasketTimeWanted(false, tomorrow.getYear(), tomorrow.getMonthOfYear(), tomorrow.getDayOfMonth(), 12, 0));
        // Paying with BasketOrderServiceTest's card keeps it on file; the payment methods test
        // expects one card ending in "111".
        service.payWithCard(basket, BasketOrderServiceTest.visa(), null);
    }

    @Test
    public void savedAddressesFromTheProfileListAndDeleteTheAddress() throws Exception {
        deliveryOrderPaidWithASavedCard();
        BostonProfileActivity profile = profileRowClicked(R.string.boston_profile_item_title_my_addresses);
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(ManageAddressesActivity.class.getName(), started.getComponent().getClassName());
        ManageAddressesActivity addresses = Robolectric.buildActivity(ManageAddressesActivity.class, started).setup().get();
        View screen = addresses.getWindow().getDecorView();
        await(() -> layOut(screen).findViewById(R.id.addrDescription) != null);
        assertTrue(((TextView) screen.findViewById(R.id.addrDescription)).getText().toString().contains("12 Oak St"));

        // A long click on the address brings up its delete action.
        clickable(screen.findViewById(R.id.addrDescription)).performLongClick();
        layOut(screen).findViewById(R.id.delete).performClick();
        await(() -> layOut(screen).findViewById(R.id.addrDescription) == null);
        // After the delete, the registry's item list is empty, so the address was removed beyond
        // the screen.
        assertTrue(RepositoryRegistry.getInstance().getItems().isEmpty());
    }

    @Test
    public void paymentMethodsFromTheProfileListAndDeleteTheSavedCard() throws Exception {
        deliveryOrderPaidWithASavedCard();
        BostonProfileActivity profile = profileRowClicked(R.string.boston_profile_item_title_payment_methods);
        Intent started = shadowOf(profile).getNextStartedActivity();
        assertEquals(BostonPaymentMethodsActivity.class.getName(), started.getComponent().getClassName());
        BostonPaymentMethodsActivity cards = Robolectric.buildActivity(BostonPaymentMethodsActivity.class, started).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Cards load asynchronously; exactly one is expected, the card from the order.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(cards.getString(R.string.endingIn, "111"),
                ((TextView) layOut(list).findViewById(R.id.pmf_item_first_line)).getText().toString());

        // The edit menu item reveals each card's delete button.
        shadowOf(cards).clickMenuItem(R.id.edit);
        layOut(list).findViewById(R.id.pmf_item_delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        // The item store ends up empty, not only the list.
        assertTrue(NomNomApplication.getComponent().getItemStore().getItems().isEmpty());
    }
}
