/*
 * Shows the basket's store and a time selector, and saves a pickup time to the basket. On the
 * first view creation it binds views, registers one receiver for card and basket update events,
 * and fills the store and time views from the current basket. Save writes the time, or refreshes
 * fees for ASAP, then sets the order type to pickup through ConnectivityMonitor, and returns
 * through the host activity on success. Tapping the store opens the store screen in the host. A
 * basket update event clears the host's fragments and refills the views.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.NomNomCoreSDK.enums.SdkEvent;
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor;
import com.seltatix.NomNomCoreSDK.manager.BasketManager;
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.views.common.FragmentHostActivity;
import com.seltatix.apps.stock.views.order.checkout.type.CheckoutTypeActivity;
import com.seltatix.apps.stock.views.store.StoreView;
import com.seltatix.nomnom.android.common.BaseFragment;
import com.seltatix.nomnom.android.common.dialogs.LegacyProgressDialog;

public class CheckoutPickupFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.storeDetail)
    StoreView storeView;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.timeSelectorView)
    CheckoutTimeSelectorView timeSelectorView;

    public static CheckoutPickupFragment newInstance() {
        CheckoutPickupFragment fragment = new CheckoutPickupFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Registration is inside this guard, so it happens only when rootView is first built and
        // pairs with the single unregister in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_checkout_pickup, container, false);
            ButterKnife.bind(this, rootView);
            registerReceivers();
            setupBasketViews();
        }

        return rootView;
    }

    private void registerReceivers() {
        // The same receiver gets both events, but its handler reacts only to basket updates.
        BroadcastHelper.register(NomNomApplication.getInstance(), receiver, SdkEvent.CardsUpdated);
        BroadcastHelper.register(NomNomApplication.getInstance(), receiver, SdkEvent.BasketUpdated);
    }

    /**
     * Also rerun on each basket update. Without a basket it leaves the views as they are and sets
     * no listeners.
     */
    private void setupBasketViews() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (basket == null) {
            return;
        }
        storeView.showStore(basket.store);
        storeView.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        saveButton.setActivated(true);

        timeSelectorView.applyBasketTime(basket);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(saveButton)) {
            if (BasketManager.getInstance().getBasket() == null) {
                return;
            }
            if (view.equals(saveButton)) {
                // Captured as finals at tap time so the operation does not read the selector
                // later.
                final boolean asap = timeSelectorView.isAsap();
                final BasketTimeWanted time = timeSelectorView.getBasketTimeWanted();
                LegacyProgressDialog.showProgress(getActivity(), "Updating your order...");

                ConnectivityMonitor.ThrowingRunnable operation = new ConnectivityMonitor.ThrowingRunnable() {
                    @Override
                    public void run() throws Exception {
                        // The time step runs first, then the order type. An exception in the time
                        // step skips setting pickup mode and reaches the callback as the error.
                        if (asap) {
                            BasketManager.getInstance().refreshBasketFees();
                        } else {
                            BasketManager.getInstance().setTimeWanted(time);
                        }
                        BasketManager.getInstance().setOrderType(LegacyDeliveryMode.Pickup);
                    }
                };

                ConnectivityMonitor.ConnectivityCallback continuation = new ConnectivityMonitor.ConnectivityCallback() {
                    @Override
                    public void run(final Throwable error) {
                        // Progress is dismissed in every outcome. Only a run that succeeds while
                        // the fragment is still attached navigates back.
                        LegacyProgressDialog.dismissProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        if (error != null) {
                            AppUtils.showErrorException(getActivity(), error);
                            return;
                        }

                        // The host must be a CheckoutTypeActivity; any other host makes this cast
                        // throw.
                        CheckoutTypeActivity activity = (CheckoutTypeActivity) getActivity();
                        activity.goBack();
                    }
                };

                ConnectivityMonitor.runWithCallback(operation, continuation);
            }
        } else if (view.equals(storeView)) {
            openStoreHome();
        }
    }

    /**
     * The host must be a FragmentHostActivity. It is asked to show the current store under a fixed
     * tag.
     */
    void openStoreHome() {
        FragmentHostActivity activity = (FragmentHostActivity) getActivity();
        activity.showFragment(AppUtils.getCurrentStore(), "storeHomeFragmentFromOrder");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    private void releaseViews() {

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, including the card update this receiver is registered for, is
            // ignored. On a basket update the host's fragments are cleared first, then the views
            // are refilled from the new basket.
            if (BroadcastHelper.isAction(intent, SdkEvent.BasketUpdated.val)) {
                FragmentHostActivity activity = (FragmentHostActivity) getActivity();
                activity.clearFragments();
                setupBasketViews();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceivers, so the registration made on the application object does
        // not outlive the fragment.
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
