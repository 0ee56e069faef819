/*
 * Lets the user pick a saved delivery address or enter a new one, choose a time, and save both to
 * the current basket. On the first view creation it binds views, applies the basket's time to the
 * selector and fetches addresses through ConnectivityMonitor; the fetch's callback then builds one
 * radio row per address. The fields addresses and selectedAddress are shared by the row builder,
 * the click handlers and the loaders. The handlers map a row at index i to addresses.get(i). Save
 * checks the new-address form when that option is chosen, writes the time and address to the
 * basket, and on success returns through the host activity.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.order.checkout.type.CheckoutTypeActivity;
import com.seltatix.apps.stock.views.order.delivery.ModifiedDeliveryAddress;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CheckoutDeliveryFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    @BindView(R.id.addressLayout)
    LinearLayout addrLayout;

    @BindView(R.id.radioNewAddress)
    RadioButton newAddressButton;

    @BindView(R.id.addr1)
    MaterialEditText address1;

    @BindView(R.id.addr2)
    MaterialEditText address2;

    @BindView(R.id.zipCode)
    MaterialEditText zip;

    @BindView(R.id.phoneNumber)
    MaterialEditText phone;

    @BindView(R.id.city)
    MaterialEditText city;

    @BindView(R.id.deliveryInstruction)
    MaterialEditText instuctions;

    @BindView(R.id.newAddressLayout)
    LinearLayout newAddressLayout;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.timeSelectorView)
    CheckoutTimeSelectorView timeSelectorView;

    /**
     * The address whose row is checked. It is null when nothing matched or the new-address option
     * is chosen. populateAddresses uses it to pick which row to check.
     */
    DeliveryDetails selectedAddress = null;

    /**
     * Replaced as a whole by loadAddresses. Its order must match the rows in addrLayout, because
     * the handlers look addresses up by row index.
     */
    List<DeliveryDetails> addresses = new ArrayList<>();

    public static CheckoutDeliveryFragment newInstance() {
        CheckoutDeliveryFragment fragment = new CheckoutDeliveryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // An existing rootView is returned as is, so binding, setup and the address load run only
        // on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_checkout_delivery, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            setupBasket();
        }

        return rootView;
    }

    private void initViews() {
    }


    /**
     * Without a basket nothing is wired: the listeners stay unset and addresses are never loaded.
     */
    private void setupBasket() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) {
            return;
        }
        newAddressButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setActivated(true);

        timeSelectorView.applyBasketTime(basket);

        loadAddresses();
    }

    /**
     * Rebuilds the radio rows from addresses. With no selection the first row is checked;
     * otherwise the row whose id matches selectedAddress is checked. For example, with
     * selectedAddress null and three addresses, row 0 is checked and becomes selectedAddress. If
     * no row matched, including when the list is empty, the new-address option is checked and its
     * form shown.
     */
    private void populateAddresses() {
        addrLayout.removeAllViews();
        boolean selected = false;
        LayoutInflater inflater = getActivity().getLayoutInflater();

        for (DeliveryDetails address : addresses) {
            View child = inflater.inflate(R.layout.row_delivery_address_radio, addrLayout, false);

            TextView label = (TextView) child.findViewById(com.olo.bostonmarket.R.id.addrDescription);
            label.setText(String.format(getString(R.string.checkoutDeliveryAddressFormat), address.getStreetAddress(), address.getCity(), address.getZipCode()));

            TextView instructionsText = (TextView) child.findViewById(com.olo.bostonmarket.R.id.deliveryInstruction);
            // An empty instruction string hides that line of the row, so rows without instructions
            // stay one line shorter.
            if (address.getSpecialInstructions().isEmpty()) {
                instructionsText.setVisibility(View.GONE);
            } else {
                instructionsText.setText(address.getSpecialInstructions());
            }

            RadioButton radio = (RadioButton) child.findViewById(R.id.radioAddr);
            radio.setOnClickListener(this);
            radio.setOnLongClickListener(this);

            // The selected flag stops the no-selection case from checking any row after the first.
            if ((selectedAddress == null && !selected) || (selectedAddress != null && selectedAddress.getId() == address.getId())) {
                radio.setChecked(true);
                selected = true;
                selectedAddress = address;
            }

            addrLayout.addView(child);
        }

        if (!selected) {
            newAddressButton.setChecked(true);
            selectRadioButton(newAddressButton);
        }
    }

    Subscription loadSubscription;

    private void loadAddresses() {
        final Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) {
            return;
        }

        // For dispatch or delivery baskets, the basket's current delivery info becomes the
        // selection, so its row is checked on rebuild. Then the address list is replaced.
        ConnectivityMonitor.ThrowingRunnable operation = new ConnectivityMonitor.ThrowingRunnable() {
            public void run() throws Exception {
                LegacyDeliveryMode dm = LegacyDeliveryMode.fromValue(basket.deliveryMode);
                if (dm == LegacyDeliveryMode.Dispatch || dm == LegacyDeliveryMode.Delivery) {
                    selectedAddress = BasketManager.getInstance().getDeliveryInfo();
                }
                addresses = RepositoryRegistry.getInstance().getItems();
            }
        };

        // The throwable is not checked, so rows are rebuilt after a failure too, from whatever
        // addresses and selectedAddress hold at that point.
        ConnectivityMonitor.ConnectivityCallback continuation = new ConnectivityMonitor.ConnectivityCallback() {
            public void run(Throwable throwable) {
                populateAddresses();
            }
        };

        // Kept so cancelSubscriptions can stop it when the view is destroyed.
        loadSubscription = ConnectivityMonitor.runWithCallback(operation, continuation);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(saveButton)) {
            final Basket basket = BasketManager.getInstance().getBasket();
            if (basket == null) {
                return;
            }

            final DeliveryDetails chosenAddress;

            // When the new-address option is checked, an address with id 0 is built from the form.
            // An invalid form aborts the save; city, zip and phone show error text, but the two
            // address lines do not.
            if (newAddressButton.isChecked()) {
                if (isFormValid()) {
                    chosenAddress = new ModifiedDeliveryAddress(0, getAddress2(), getAddress1(), getCity(), getZip(), getPhone(), getInstructions());
                } else {
                    return;
                }
            } else {
                chosenAddress = selectedAddress;
            }

            // Captured as finals so the operation uses the selector's state at tap time and does
            // not read views later.
            final boolean asap = timeSelectorView.isAsap();
            final BasketTimeWanted timeWanted = timeSelectorView.getBasketTimeWanted();

            LegacyProgressDialog.showProgress(getActivity(), "Updating your order...");

            ConnectivityMonitor.ThrowingRunnable operation = new ConnectivityMonitor.ThrowingRunnable() {
                public void run() throws Exception {
                    // ASAP only refreshes fees; otherwise the chosen time is stored. The address
                    // update comes after either step, so an exception in the time step skips it
                    // and reaches the callback as the error.
                    if (asap) {
                        BasketManager.getInstance().refreshBasketFees();
                    } else {
                        BasketManager.getInstance().setTimeWanted(timeWanted);
                    }

                    BasketManager.getInstance().updateDeliveryInfo(chosenAddress);
                }
            };

            ConnectivityMonitor.ConnectivityCallback continuation = new ConnectivityMonitor.ConnectivityCallback() {
                @Override
                public void run(final Throwable error) {
                    // The progress dialog is dismissed in every outcome. A detached fragment stops
                    // there, an error is shown to the user, and only a success navigates back.
                    LegacyProgressDialog.dismissProgress();
                    if (getActivity() == null) {
                        return;
                    }
                    if (error != null) {
                        AppUtils.showErrorException(getActivity(), error);
                        return;
                    }

                    // The host must be a CheckoutTypeActivity; with any other host this cast
                    // throws.
                    CheckoutTypeActivity activity = (CheckoutTypeActivity) getActivity();
                    activity.goBack();
                }
            };

            ConnectivityMonitor.runWithCallback(operation, continuation);
        } else if (view instanceof RadioButton) {
            selectRadioButton(view);
        }
    }

    /**
     * Makes view the only checked radio and records the address behind it. The new-address option
     * shows the form; any address row hides the form and unchecks the option. selectedAddress is
     * reset and set again only when the row at index i matches, so tapping the second row selects
     * addresses.get(1).
     */
    private void selectRadioButton(View view) {
        if (view.equals(newAddressButton)) {
            newAddressLayout.setVisibility(View.VISIBLE);
        } else {
            newAddressButton.setChecked(false);
            newAddressLayout.setVisibility(View.GONE);
        }

        selectedAddress = null;
        int count = addrLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = addrLayout.getChildAt(i);
            RadioButton button = (RadioButton) v.findViewById(R.id.radioAddr);
            if (button.equals(view)) {
                button.setChecked(true);
                selectedAddress = addresses.get(i);
            } else {
                button.setChecked(false);
            }
        }
    }

    /**
     * A long press on a row makes its address the default and then reloads the list. Returning
     * true consumes the event, so no click follows the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        int count = addrLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = addrLayout.getChildAt(i);
            RadioButton button = (RadioButton) child.findViewById(R.id.radioAddr);
            if (button.equals(v)) {
                setDefaultAddress(addresses.get(i));
            }
        }
        return true;
    }

    Subscription selectSubscription;

    /**
     * The list is reloaded after the default is saved, even when saving failed, because the
     * callback ignores its throwable.
     */
    private void setDefaultAddress(final DeliveryDetails address) {
        ConnectivityMonitor.ThrowingRunnable operation = new ConnectivityMonitor.ThrowingRunnable() {
            public void run() throws Exception {
                RepositoryRegistry.getInstance().setDefaultDeliveryAddress(address);
            }
        };

        ConnectivityMonitor.ConnectivityCallback continuation = new ConnectivityMonitor.ConnectivityCallback() {
            public void run(Throwable throwable) {
                loadAddresses();
            }
        };

        selectSubscription = ConnectivityMonitor.runWithCallback(operation, continuation);
    }

    /**
     * Every check runs before the results are combined, so all failing fields show their errors at
     * once instead of stopping at the first.
     */
    private boolean isFormValid() {
        boolean isAddress1Valid = isAddress1Valid();
        boolean isAddress2Valid = isAddress2Valid();
        boolean isCityValid = isCityValid();
        boolean isZipValid = isZipValid();
        boolean isPhoneValid = isPhoneValid();
        return isAddress1Valid && isAddress2Valid && isCityValid && isZipValid && isPhoneValid;
    }

    /**
     * Must be non-empty and under 64 characters.
     */
    private boolean isAddress1Valid() {
        String text = getAddress1();
        return !text.isEmpty() && (text.length() < 64);
    }

    /**
     * Optional: empty passes, and 64 or more characters fails.
     */
    private boolean isAddress2Valid() {
        return (getAddress2().length() < 64);
    }

    private boolean isCityValid() {
        // Accepts 1 to 89 characters.
        boolean valid = ((getCity().length() > 0) && (getCity().length() < 90));
        if (!valid) {
            city.setError(getString(R.string.validateNeedCity));
        }
        return valid;
    }

    private boolean isZipValid() {
        // Only the length is checked, exactly five characters, so any five characters pass.
        boolean valid = (getZip().length() == 5);
        if (!valid) {
            zip.setError(getString(R.string.validateNeedZip));
        }
        return valid;
    }

    private boolean isPhoneValid() {
        String phone = getPhone();
        // The length is counted after getPhone strips dashes and parentheses. For example, "(123)
        // 456-7890" becomes "123 4567890", which is 11 characters, so it passes with the space
        // still in it.
        boolean valid = ((phone.length() == 10) || (phone.length() == 11));
        if (!valid) {
            this.phone.setError(getString(R.string.validateNeedPhone));
        }
        return valid;
    }

    /**
     * Each getter returns an empty string when its field has no text, so the validators can call
     * length without a null check.
     */
    public String getAddress1() {
        if (address1.getText() != null) {
            return address1.getText().toString();
        }
        return "";
    }

    public String getAddress2() {
        if (address2.getText() != null) {
            return address2.getText().toString();
        }
        return "";
    }

    public String getZip() {
        if (zip.getText() != null) {
            return zip.getText().toString();
        }
        return "";
    }

    public String getPhone() {
        if (phone.getText() != null) {
            // Only dashes and parentheses are removed; spaces and any other characters stay and
            // count toward the phone length check.
            return phone.getText().toString().replace("-", "").replace("(", "").replace(")", "");
        }
        return "";
    }

    public String getCity() {
        if (city.getText() != null) {
            return city.getText().toString();
        }
        return "";
    }

    public String getInstructions() {
        if (instuctions.getText() != null) {
            return instuctions.getText().toString();
        }
        return "";
    }


    /**
     * Stops the address load and the default-address update if they are still running, so their
     * callbacks are not delivered after the view is gone.
     */
    private void cancelSubscriptions() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }

        if (selectSubscription != null && !selectSubscription.isUnsubscribed()) {
            selectSubscription.unsubscribe();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelSubscriptions();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregister(NomNomApplication.getInstance(), receiver);
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public String getScreenName() {
        return "";
    }
}
