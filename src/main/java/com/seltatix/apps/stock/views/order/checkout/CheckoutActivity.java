/*
 * Builds the checkout screen from the current basket, loads the saved credit and gift cards, and
 * submits the order with the cards the user selected. Selection taps and returns from the card
 * editors recompute each card's share of the total through spreadTotal before the adapter redraws.
 * processOrder checks the guest fields, picks one of three checkout calls according to which cards
 * are selected, and on success opens the success screen and finishes with RESULT_OK. Loading and
 * submitting both go through ConnectivityMonitor.runWithCallback, whose callback treats a null
 * error as success.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.migrations.FormatUtils;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.order.basket.BasketHelper;
import com.seltatix.apps.stock.views.order.checkout.creditcard.CheckoutCreditCardLauncherKt;
import com.seltatix.apps.stock.views.order.checkout.giftcard.CheckoutGiftCardNavigator;
import com.seltatix.apps.stock.views.order.checkout.success.CheckoutSuccessActivity;
import com.seltatix.apps.stock.views.order.details.OrderDetailsView;
import com.seltatix.apps.stock.views.order.total.OrderTotalData;
import com.seltatix.apps.stock.views.order.total.OrderTotalView;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.ToolbarActivity;
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog;
import com.seltatix.nomnom.model.Profile;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

// The checkout screen: the basket's products, the tip, the payment cards and the guest's details;
// "process order" pays the basket with the chosen cards.
public class CheckoutActivity extends ToolbarActivity implements CheckoutPaymentAdapter.PaymentActionListener, CheckoutGuestListener {
    @BindView(R.id.productLayout)
    LinearLayout productLayout;
    @BindView(R.id.tipSelection)
    CheckoutTipView tipView;
    @BindView(R.id.processOrder)
    Button processOrder;
    @BindView(R.id.cardRecycler)
    RecyclerView creditRecycler;
    @BindView(R.id.guestView)
    CheckoutGuestLayout guestView;
    @BindView(R.id.userView)
    CheckoutUserLayout userView;
    @BindView(R.id.tipSelectionContainer)
    LinearLayout tipSelectionContainer;
    @BindView(R.id.orderDetails)
    OrderDetailsView orderDetailsView;

    /**
     * The payment adapter was given these same list objects, so they are changed in place and then
     * the adapter is notified.
     */
    private final List<CreditCard> creditCards = new ArrayList<>();
    private final List<StoreValueCard> giftCards = new ArrayList<>();
    private CheckoutPaymentAdapter paymentAdapter;
    /**
     * Flipped by the section header's edit action and pushed into the adapter.
     */
    private boolean editMode = false;

    public static void start(Activity activity) {
        ActivityNavigator.startActivity(activity, CheckoutActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        ButterKnife.bind(this);
        showTitle(getString(R.string.checkoutTitle));

        paymentAdapter = new CheckoutPaymentAdapter(this, this, creditCards, giftCards);
        paymentAdapter.setVisibleSections(true, true, false);
        creditRecycler.setLayoutManager(new LinearLayoutManager(this));
        creditRecycler.setAdapter(paymentAdapter);
        // The guest form reports to this activity through onContinue and onCancel.
        guestView.setListener(this);
        processOrder.setOnClickListener(v -> processOrder());

        refreshViews();
        loadCards();
    }

    /**
     * Rebuilds every part of the screen that comes from the basket: product rows, order details,
     * totals, tip, guest visibility and user. With no basket, the activity finishes and nothing is
     * drawn.
     */
    public void refreshViews() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) {
            finish();
            return;
        }
        // Old rows are removed first, so repeated calls do not stack duplicate product rows.
        productLayout.removeAllViews();
        for (BasketProduct product : basket.products) {
            CheckoutProductView row = (CheckoutProductView) getLayoutInflater().inflate(R.layout.checkout_product_view, productLayout, false);
            row.bind(product);
            productLayout.addView(row);
        }
        // The totals row that follows passes null as the discount when it is under 0.01, so a
        // discount of 0.004 is treated as none.
        orderDetailsView.setData(new BasketHelper().orderDetails(basket, this));
        ((OrderTotalView) findViewById(R.id.checkoutOrderTotal)).setData(new OrderTotalData(basket.subtotal, basket.discount < 0.01 ? null : basket.discount, basket.salesTax, total(basket), basket.tip, basket.deliveryFee));
        tipView.setupTipButtons();
        tipView.bind(this);
        guestView.updateGuestVisibility();
        userView.bindUser();
    }

    /**
     * Fills temporary lists in the work step and copies them into the shared lists only in a
     * successful callback, so a failure leaves the adapter's lists untouched. Loaded cards are
     * appended to whatever the lists already hold.
     */
    private void loadCards() {
        final List<CreditCard> loadedCredit = new ArrayList<>();
        final List<StoreValueCard> loadedGift = new ArrayList<>();
        ConnectivityMonitor.runWithCallback(() -> {
            loadedCredit.addAll(BasketManager.getInstance().getCreditCards());
            loadedGift.addAll(BasketManager.getInstance().getStoreValueCards());
        }, error -> {
            if (error != null) {
                AppUtils.showErrorException(this, error);
                return;
            }
            creditCards.addAll(loadedCredit);
            giftCards.addAll(loadedGift);
            paymentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Stops at the first invalid guest field and focuses it. Otherwise it collects the selected
     * cards, recomputes the split, and reads the basket, tip percentage and delivery fields before
     * the work step. The work step then saves the delivery details, sets the tip when the basket
     * allows one, and checks out.
     */
    private void processOrder() {
        View invalid = guestView.findFirstInvalidLayout();
        if (invalid != null) {
            invalid.requestFocus();
            return;
        }
        // The last selected credit card in list order is used; onItemClick and onActivityResult
        // both leave at most one selected.
        CreditCard selectedCard = null;
        for (CreditCard card : creditCards) {
            if (card.isSelected()) {
                selectedCard = card;
            }
        }
        final List<StoreValueCard> selectedGiftCards = new ArrayList<>();
        for (StoreValueCard card : giftCards) {
            if (card.isSelected()) {
                selectedGiftCards.add(card);
            }
        }
        final CreditCard creditCard = selectedCard;
        // The amounts are recomputed just before submitting, so each card carries its current
        // share.
        spreadTotal();
        // A logged-in user checks out with no guest profile; otherwise the guest form supplies
        // one.
        final Profile guest = NomNomApplication.isLoggedIn() ? null : guestView.getGuestUser();
        final Basket basket = BasketManager.getInstance().getBasket();
        // A one-element array lets the work lambda hand the order to the callback, since lambdas
        // can only capture effectively final locals.
        final RecentOrder[] order = new RecentOrder[1];
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        final double tipPercentage = basket.tipPercentage;
        final String deliveryApt = orderDetailsView.getDeliveryApt();
        final String deliveryInstructions = orderDetailsView.getDeliveryInstructions();
        ConnectivityMonitor.runWithCallback(() -> {
            new BasketHelper().saveDeliveryDetails(deliveryApt, deliveryInstructions);   // what is typed in the order details, as the basket's checkout
            if (basket.allowsTip) {
                BasketManager.getInstance().setTip(tipPercentage);   // the tip chosen here goes to the basket the server totals
            }
            // With any gift card selected, checkout takes the gift cards plus the credit card,
            // which may be null, and no guest profile. With only a credit card, the order is paid
            // with it as the guest. With neither, the order is submitted with no card.
            order[0] = !selectedGiftCards.isEmpty() ? BasketManager.getInstance().checkout(selectedGiftCards, creditCard)
                : creditCard != null ? BasketManager.getInstance().checkoutWithPayment(creditCard, guest) : BasketManager.getInstance().submitOrder(guest);
        }, error -> {
            // The loading dialog is dismissed on both outcomes, and an error keeps the screen open
            // for another attempt.
            LoadingDialog.dismissLoading();
            if (error != null) {
                AppUtils.showErrorException(this, error);
                return;
            }
            // The basket read before submission goes to the success screen together with the
            // returned order.
            CheckoutSuccessActivity.start(this, order[0], basket);
            setResult(RESULT_OK);
            finish();
        });
    }

    // What each selected card pays: the gift cards first, each up to its balance, the credit card the rest
    private void spreadTotal() {
        Basket basket = BasketManager.getInstance().getBasket();
        // With no basket, every card is set to 0.
        double left = basket == null ? 0 : total(basket);
        for (StoreValueCard card : giftCards) {
            // Example: with a total of 25.00, a selected gift card with a balance of 10.00 pays
            // 10.00 and leaves 15.00; a second selected card with a balance of 20.00 pays 15.00
            // and leaves 0. Unselected cards are set to 0, and each remainder is rounded to two
            // decimals.
            card.setAmount(card.isSelected() ? Math.min(card.getBalance(), left) : 0);
            left = FormatUtils.roundTwoDecimals(left - card.getAmount());
        }
        for (CreditCard card : creditCards) {
            // Every selected credit card is set to the whole remainder, so the split depends on at
            // most one being selected.
            card.setAmount(card.isSelected() ? left : 0);
        }
    }

    /**
     * Example: a subtotal of 20.00, discount of 2.00, tax of 1.50, delivery fee of 3.00 and tip of
     * 2.50 give 25.00, rounded to two decimals.
     */
    private static double total(Basket basket) {
        return FormatUtils.roundTwoDecimals(basket.subtotal - basket.discount + basket.salesTax + basket.deliveryFee + basket.tip);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor, or one that returns no data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // An int extra in the result can override the request code; otherwise the code this
        // activity received is used.
        int request = data.getIntExtra("REQUEST_CODE_KEY", requestCode);
        if (request == CheckoutCreditCardLauncherKt.REQUEST_CODE_CHECKOUT_CREDIT_CARD) {
            CreditCard card = Parcels.unwrap(data.getParcelableExtra(CheckoutCreditCardLauncherKt.KEY_CREDIT_CARD));
            // A valid index replaces the card edited at that position, while -1 or an out-of-range
            // index appends the card.
            putCard(creditCards, card, data.getIntExtra(CheckoutCreditCardLauncherKt.KEY_CARD_INDEX, -1));
            // The check is by identity, so the card just put in the list becomes the only selected
            // credit card.
            for (CreditCard other : creditCards) {
                other.setSelected(other == card);
            }
        } else if (request == 7073) {
            // A returned gift card is always selected, then placed by index the same way as a
            // credit card.
            StoreValueCard card = Parcels.unwrap(data.getParcelableExtra("key_gift_card"));
            card.setSelected(true);
            putCard(giftCards, card, data.getIntExtra("key_card_index", -1));
        }
        // The split is recomputed after any accepted result, so a new or edited card gets its
        // share at once.
        spreadTotal();
        paymentAdapter.notifyDataSetChanged();
    }

    /**
     * Example: with three cards, index 1 replaces the second card, and index 3 or -1 appends a
     * fourth.
     */
    private <T> void putCard(List<T> cards, T card, int index) {
        if (index >= 0 && index < cards.size()) {
            cards.set(index, card);
        } else {
            cards.add(card);
        }
    }

    @Override
    public void onItemClick(View view, int position, int rowType) {
        if (rowType == CheckoutPaymentAdapter.RowType.CreditCard.val) {
            for (int i = 0; i < creditCards.size(); i++) {
                // Tapping a credit card selects it and clears the others; tapping the one already
                // selected clears them all, leaving no credit card.
                creditCards.get(i).setSelected(i == position && !creditCards.get(i).isSelected());
            }
        } else if (rowType == CheckoutPaymentAdapter.RowType.GiftCard.val) {
            StoreValueCard card = giftCards.get(position);
            // Gift cards toggle independently, so any number of them can be selected.
            card.setSelected(!card.isSelected());
        }
        spreadTotal();
        paymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEditClick(View view, int position, int rowType) {
        // The header row toggles edit mode; card rows open the matching editor and pass along
        // their position.
        if (rowType == CheckoutPaymentAdapter.RowType.CustomSectionHeaderItemView.val) {
            editMode = !editMode;
            paymentAdapter.setEditMode(editMode);
        } else if (rowType == CheckoutPaymentAdapter.RowType.CreditCard.val) {
            CheckoutCreditCardLauncherKt.launch(this, creditCards.get(position), position);
        } else if (rowType == CheckoutPaymentAdapter.RowType.GiftCard.val) {
            CheckoutGiftCardNavigator.start(this, giftCards.get(position), position);
        }
    }

    @Override
    public void onDeleteClick(View view, int position, int rowType) {
        if (rowType == CheckoutPaymentAdapter.RowType.CreditCard.val) {
            // The split is not recomputed here; processOrder recomputes it before paying.
            creditCards.remove(position);
        } else if (rowType == CheckoutPaymentAdapter.RowType.GiftCard.val) {
            giftCards.remove(position);
        }
        paymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int position, int rowType) {
        // A long press does the same as the edit action.
        onEditClick(view, position, rowType);
    }

    @Override
    public void onContinue() {
        // Continuing from the guest form goes through the same checks and submission as the
        // process order button.
        processOrder();
    }

    @Override
    public void onCancel() {
        // Cancelling the guest form closes checkout.
        finish();
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }
}
