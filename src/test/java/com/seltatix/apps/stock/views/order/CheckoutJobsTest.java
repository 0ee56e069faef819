/*
 * Drives the checkout flow end to end on real screens under Robolectric, with the server rule
 * running for each test, and checks what the screens show and what BasketManager and OrderManager
 * hold afterwards. Each test builds its screens from the intents the previous screen started.
 * Screens opened for a result are built by follow and must report back through answer, innermost
 * first, before the asking screen reacts. Tests start as a guest and sign up themselves when they
 * need an account. Several awaits are needed because orders, sign-up and rewards finish
 * asynchronously.
 */
package com.seltatix.apps.stock.views.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.enums.DataSource;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.OrderManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.views.AppScreens;
import com.seltatix.apps.stock.views.dashboard.DashboardActivity;
import com.seltatix.apps.stock.views.order.basket.BasketActivity;
import com.seltatix.apps.stock.views.order.checkout.AddPaymentMethodActivity;
import com.seltatix.apps.stock.views.order.checkout.CheckoutActivity;
import com.seltatix.apps.stock.views.order.checkout.creditcard.CheckoutCreditCardActivity;
import com.seltatix.apps.stock.views.order.checkout.customfields.CheckoutCustomFieldsActivity;
import com.seltatix.apps.stock.views.order.checkout.giftcard.CheckoutGiftCardActivity;
import com.seltatix.apps.stock.views.order.checkout.success.CheckoutSuccessActivity;
import com.seltatix.apps.stock.views.order.recent.OrderRecentsFragment;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.LoyaltyApi;
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward;
import com.seltatix.olosdk.BasketOrderServiceTest;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.stripe.android.view.CardInputWidget;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.seltatix.apps.stock.views.AppScreens.await;
import static com.seltatix.apps.stock.views.AppScreens.idle;
import static com.seltatix.apps.stock.views.AppScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checkout jobs on the app's screens against the local server: from the basket's checkout
 * button through the guest's details and a new card to the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

    @Rule
    public final AppScreens.ServerRule server = new AppScreens.ServerRule();

    @Before
    public void asAGuest() {
        // Clearing the token makes every test begin as a guest, whoever an earlier test signed in;
        // tests that need an account call AppScreens.signUp after this.
        RepositoryRegistry.getInstance().setToken(null);
    }

    /** The checkout screen the basket's checkout button opens, for an order of sides tomorrow at noon. */
    private static CheckoutActivity checkoutOfSides(int quantity) throws Exception {
        // The quantity and time are set on the shared BasketManager basket before the click, so
        // the checkout screen opens on that order.
        BasketActivity basket = BasketJobsTest.basketWithASide();
        BasketManager.getInstance().updateProductQuantity(BasketManager.getInstance().getBasket().products.get(0), quantity);
        BasketManager.getInstance().setTimeWanted(new BasketTimeWanted(new DateTime().plusDays(1).withTime(12, 0, 0, 0)));
        basket.findViewById(R.id.checkoutButton).performClick();
        // The checkout button may start the next screen only after asynchronous work, so the test
        // waits with peek, which leaves the intent in place.
        await(() -> shadowOf(basket).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the same started screen cannot
        // be built twice from it.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class,
                shadowOf(basket).getNextStartedActivity()).setup().get();
        idle();
        return checkout;
    }

    /** Hands a started activity's result back to the activity that asked for it. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The request is taken off the asker's queue, so calling follow twice needs two started
        // screens; the assertion fails fast if a different screen was opened.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    private static void answer(Activity asker, Activity answering) {
        // receiveResult matches the answering screen's own intent to the request the asker made,
        // so the asker gets the result code and data through its usual result path; call it only
        // after the answering screen has finished.
        shadowOf(asker).receiveResult(answering.getIntent(), shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    @Test
    public void aGuestPaysByANewCardAndSeesTheOrderNumber() throws Exception {
        CheckoutActivity checkout = checkoutOfSides(1);
        View screen = checkout.getWindow().getDecorView();
        // The order details name the store address and the total is the price of one side before
        // any tip.
        assertNotNull(AppScreens.withText(checkout.findViewById(R.id.orderDetails), "100 Main St"));   // the store of the order
        assertNotNull(AppScreens.withText(checkout.findViewById(R.id.checkoutOrderTotal), "$1.42"));

        checkout.findViewById(R.id.processOrder).performClick();
        // Placing the order with no guest details leaves an error on the first name field instead
        // of placing it.
        assertNotNull(((com.google.android.material.textfield.TextInputLayout) checkout.findViewById(R.id.firstNameLayout)).getError());

        RecyclerView cards = checkout.findViewById(R.id.cardRecycler);
        // A RecyclerView creates its rows only during layout, so it is measured and laid out at a
        // fixed 600 by 2000 before its add-payment row can be found.
        cards.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 600, 2000);
        AppScreens.clickable(AppScreens.withText(cards, checkout.getString(R.string.checkoutAddPayment))).performClick();
        AddPaymentMethodActivity methods = follow(checkout, AddPaymentMethodActivity.class);
        methods.findViewById(R.id.addCreditCardGroup).performClick();
        CheckoutCreditCardActivity card = follow(methods, CheckoutCreditCardActivity.class);
        CardInputWidget widget = card.findViewById(R.id.cardInputWidget);
        widget.setCardNumber("4242424242424242");
        // An expiry two years after the current year keeps the card valid whenever the test runs.
        widget.setExpiryDate(12, new DateTime().getYear() + 2);
        widget.setCvcCode("123");
        type(card.getWindow().getDecorView(), R.id.zipCode, "60601");
        card.findViewById(R.id.saveButton).performClick();
        // Saving a valid card finishes the card screen at once; the payment methods screen
        // finishes only after receiving that result, so the two answers go in this order.
        assertTrue(card.isFinishing());
        answer(methods, card);
        assertTrue(methods.isFinishing());
        answer(checkout, methods);
        // The checkout screen shows the new card only after the main looper has run the result
        // handling.
        idle();

        type(screen, R.id.firstName, "Sam");
        type(screen, R.id.lastName, "Guest");
        type(screen, R.id.emailAddress, "sam@example.com");
        type(screen, R.id.phoneNumber, "3125550199");
        checkout.findViewById(R.id.processOrder).performClick();
        // The order is sent to the server asynchronously, and the checkout screen finishes once it
        // succeeds.
        await(checkout::isFinishing);

        CheckoutSuccessActivity success = Robolectric.buildActivity(CheckoutSuccessActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        idle();
        String number = ((TextView) success.findViewById(R.id.orderNumber)).getText().toString();
        // Only a non-empty order number is checked, since the server assigns it.
        assertFalse(number.isEmpty());
        // The success screen shows noon because checkoutOfSides asked for the order tomorrow at
        // 12:00.
        assertEquals("12:00 PM", ((TextView) success.findViewById(R.id.orderTime)).getText().toString());
    }

    /** A signed-in user linked to Olo, with a Visa card ending in 1111 on file from a first order of a side. */
    private static void signedInWithASavedCard() throws Exception {
        AppScreens.signUp("pat@example.com", "Pat", "Ng");
        // Sign-up completes asynchronously, so the basket is built only once a user token exists.
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
        BasketJobsTest.basketWithASide();
        BasketManager.getInstance().setTimeWanted(new BasketTimeWanted(new DateTime().plusDays(1).withTime(12, 0, 0, 0)));
        // This first order is placed straight through BasketManager with a card, so the card is on
        // file when the checkout screen lists payments.
        BasketManager.getInstance().checkoutWithPayment(BasketOrderServiceTest.visa(), null);
    }

    @Test
    public void aSignedInUserTipsAndPaysWithASavedCard() throws Exception {
        signedInWithASavedCard();
        // A new basket of one side is opened for a second order by the same user.
        CheckoutActivity checkout = checkoutOfSides(1);
        RecyclerView cards = (RecyclerView) AppScreens.layOut(checkout.findViewById(R.id.cardRecycler));
        View saved = AppScreens.withText(cards, checkout.getString(R.string.endingIn, "111"));
        AppScreens.clickable(saved).performClick();
        checkout.findViewById(R.id.third).performClick();                   // 15%
        idle();
        // With the tip the total is $1.61, and the success screen later splits out $0.19 of it.
        assertNotNull(AppScreens.withText(checkout.findViewById(R.id.checkoutOrderTotal), "$1.61"));
        checkout.findViewById(R.id.processOrder).performClick();
        await(checkout::isFinishing);

        CheckoutSuccessActivity success = Robolectric.buildActivity(CheckoutSuccessActivity.class,
                shadowOf(checkout).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("$0.19", ((TextView) success.findViewById(R.id.tip)).getText().toString());
        assertEquals("$1.61", ((TextView) success.findViewById(R.id.total)).getText().toString());

        // both orders in the Recent list of the home screen's Order tab; the server charged the tip
        success.findViewById(R.id.doneButton).performClick();
        DashboardActivity home = Robolectric.buildActivity(DashboardActivity.class, shadowOf(success).getNextStartedActivity()).setup().get();
        RecyclerView recents = AppScreens.find(home.getSupportFragmentManager(), OrderRecentsFragment.class).getView().findViewById(R.id.recyclerView);
        // Two Cornbread rows are expected, one for the order placed in signedInWithASavedCard and
        // one for this order; the list loads asynchronously, so it is laid out again on each
        // check.
        await(() -> rowsShowing(AppScreens.layOut(recents), "Cornbread") == 2);
        assertNotNull(AppScreens.withText(recents, "Boston Market - Downtown"));
        boolean tipped = false;
        for (RecentOrder order : OrderManager.getInstance().getRecentOrders(DataSource.CachedData)) {
            // Totals are doubles, so the tipped $1.61 order is matched within a tolerance rather
            // than by equality.
            tipped |= Math.abs(order.total - 1.61) < 0.001;
        }
        assertTrue(tipped);
    }

    /**
     * Counts the list's direct child rows that contain the text somewhere inside them; only rows
     * already laid out are children, so the list must be laid out first.
     */
    private static int rowsShowing(View list, String text) {
        int rows = 0;
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            rows += AppScreens.withText(((ViewGroup) list).getChildAt(i), text) != null ? 1 : 0;
        }
        return rows;
    }

    /** Adds a gift card on the checkout screen through its add-payment row and returns the list of cards. */
    private static RecyclerView addGiftCard(CheckoutActivity checkout, String number, String pin) throws Exception {
        // The payment list is laid out first so its add-payment row exists to be clicked.
        RecyclerView cards = (RecyclerView) AppScreens.layOut(checkout.findViewById(R.id.cardRecycler));
        AppScreens.clickable(AppScreens.withText(cards, checkout.getString(R.string.checkoutAddPayment))).performClick();
        AddPaymentMethodActivity methods = follow(checkout, AddPaymentMethodActivity.class);
        methods.findViewById(R.id.addGiftCardGroup).performClick();
        CheckoutGiftCardActivity form = follow(methods, CheckoutGiftCardActivity.class);
        type(form.getWindow().getDecorView(), R.id.cardNumber, number);
        type(form.getWindow().getDecorView(), R.id.cardPin, pin);
        form.findViewById(R.id.saveButton).performClick();
        // The gift card is checked against the server before the form finishes, so the test waits
        // for it.
        await(form::isFinishing);
        answer(methods, form);
        answer(checkout, methods);
        idle();
        // The list is laid out again so rows for the newly added card are present when callers
        // look for them.
        return (RecyclerView) AppScreens.layOut(cards);
    }

    @Test
    public void giftCardsPayWithTheirBalanceFromTheServerAndALowOneIsNotEnough() throws Exception {
        AppScreens.signUp("gus@example.com", "Gus", "Hale");
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
        // Five sides make a total of $7.11.
        CheckoutActivity checkout = checkoutOfSides(5);                     // $7.11

        RecyclerView cards = addGiftCard(checkout, "6006490000000001", "0001");
        // The first card has a $5.50 balance and all of it goes to the order, leaving $1.61 of
        // $7.11 unpaid.
        assertNotNull(AppScreens.withText(cards, "$5.50 (-$5.50)"));
        checkout.findViewById(R.id.processOrder).performClick();
        // Placing the order with too little balance brings up an alert from the server's answer
        // instead of finishing the screen.
        await(() -> BasketJobsTest.alertText() != null);
        assertEquals("The payments add up to $5.50, the order total is $7.11", BasketJobsTest.alertText());
        // Dismissing the alert lets the next attempt show its own dialog; the checkout screen
        // stays open for another payment.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(checkout.isFinishing());

        addGiftCard(checkout, "6006491234567890", "1234");
        // The second card with $25.00 pays the remaining $1.61 that the first card's $5.50 left of
        // $7.11, so the payments now cover the order.
        assertNotNull(AppScreens.withText(cards, "$25.00 (-$1.61)"));
        checkout.findViewById(R.id.processOrder).performClick();
        await(checkout::isFinishing);
        assertEquals(CheckoutSuccessActivity.class.getName(), AppScreens.nextStarted(checkout));
    }

    @Test
    public void aRewardOwnedInTheLoyaltyProgramIsAppliedInTheBasket() throws Exception {
        AppScreens.signUp("rae@example.com", "Rae", "Diaz");
        await(() -> RepositoryRegistry.getInstance().getUserToken(null) != null);
        LoyaltyApi loyalty = NomNomApplication.getComponent().loyaltyApi();
        // runBlocking calls the suspending Kotlin functions from Java by passing the continuation
        // it supplies as their last argument, waiting for the list of rewards.
        List<? extends Reward> offers = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loyalty.fetchRewards(next));
        for (Reward offer : offers) {
            if ("Free Cornbread".equals(offer.getName())) {
                // Redeeming takes place in the loyalty program before the basket exists, so the
                // basket screen later lists it as an owned reward.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> loyalty.redeemReward(offer, next));   // 40 of the 100 points
            }
        }

        BasketActivity screen = BasketJobsTest.basketWithASide();
        RecyclerView rewards = screen.findViewById(R.id.myRewardsView);
        // The rewards list fills asynchronously, so it is laid out again on each check until the
        // reward row appears.
        await(() -> AppScreens.withText(AppScreens.layOut(rewards), "Free Cornbread") != null);
        // findViewById returns the first apply button in the list, which is the reward row just
        // found.
        rewards.findViewById(R.id.applyButton).performClick();
        // Applying the reward updates the basket asynchronously, so the discount is read only once
        // it is positive.
        await(() -> BasketManager.getInstance().getBasket().discount > 0);
        assertEquals(1.29, BasketManager.getInstance().getBasket().discount, 0.001);
        // Once applied, the row's button shows the remove text instead of apply.
        await(() -> screen.getString(R.string.remove).contentEquals(((TextView) AppScreens.layOut(rewards).findViewById(R.id.applyButton)).getText()));
    }

    /** The vehicle form the basket's curbside button opens. */
    private static CheckoutCustomFieldsActivity vehicleForm(BasketActivity basket) throws Exception {
        ((ViewGroup) ((ViewGroup) basket.findViewById(R.id.orderDetails)).getChildAt(0)).getChildAt(3).performClick();   // curbside
        // The curbside click starts the form with a plain start, so it is built from the next
        // started intent and not through follow.
        CheckoutCustomFieldsActivity form = Robolectric.buildActivity(CheckoutCustomFieldsActivity.class,
                shadowOf(basket).getNextStartedActivity()).setup().get();
        idle();
        return form;
    }

    /**
     * The form's input fields are the direct children of fieldsLayout in order; in these tests
     * index 0 is the make, 1 the model and 2 the color.
     */
    private static EditText field(Activity form, int index) {
        return (EditText) ((ViewGroup) form.findViewById(R.id.fieldsLayout)).getChildAt(index);
    }

    @Test
    public void curbsideVehicleDetailsGoToTheBasketAndAreRememberedNextTime() throws Exception {
        BasketActivity basket = BasketJobsTest.basketWithASide();
        // The vehicle row stays hidden while the basket is a pickup order.
        assertEquals(View.GONE, basket.findViewById(R.id.vehicle_edit).getVisibility());   // no vehicle for a pickup
        CheckoutCustomFieldsActivity form = vehicleForm(basket);
        assertEquals("Vehicle Make", ((MaterialEditText) field(form, 0)).getFloatingLabelText().toString());
        field(form, 0).setText("Honda");
        field(form, 2).setText("Blue");
        form.findViewById(R.id.continueButton).performClick();
        assertFalse(form.isFinishing());                                     // the model is still empty

        field(form, 1).setText("Civic");
        form.findViewById(R.id.continueButton).performClick();
        await(form::isFinishing);
        // Continuing with all three fields filled sets the basket to curbside delivery.
        assertEquals(LegacyDeliveryMode.Curbside, BasketManager.getInstance().getBasket().getDeliveryMode());
        List<String> sent = new ArrayList<>();
        for (BasketCustomField sentField : BasketManager.getInstance().getBasket().customFields) {
            sent.add(sentField.getLabel() + "=" + sentField.getValue());
        }
        // containsAll checks the three vehicle fields whatever their order and whatever other
        // custom fields the basket holds.
        assertTrue(sent.containsAll(Arrays.asList("Vehicle Make=Honda", "Vehicle Model=Civic", "Vehicle Color=Blue")));
        TextView vehicle = basket.findViewById(R.id.vehicle_value);
        // The basket screen shows the vehicle as color, make, then model, and updates
        // asynchronously.
        await(() -> "Blue Honda Civic".contentEquals(vehicle.getText()));
        assertEquals(View.VISIBLE, basket.findViewById(R.id.vehicle_edit).getVisibility());

        // A second basket screen's form opens already filled with the make and model entered
        // before.
        CheckoutCustomFieldsActivity next = vehicleForm(BasketJobsTest.basketWithASide());
        assertEquals("Honda", field(next, 0).getText().toString());
        assertEquals("Civic", field(next, 1).getText().toString());
    }
}
