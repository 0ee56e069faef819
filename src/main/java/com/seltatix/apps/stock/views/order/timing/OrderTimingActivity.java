/*
 * Lets the user pick a day and a time slot for an order, then submits the choice through
 * OrderTimePresenter. The static start methods pack the store, service type, update flag and, for
 * delivery, the address into extras, and the private getters read them back on demand. The
 * presenter is created in onCreate, attached and asked to load the schedule on each onStart, and
 * detached in onStop, and it drives the screen through the OrderTimeView callbacks below. Choosing
 * a day asks the presenter for that day's slots, and the button sends the chosen slot with the
 * address and update flag.
 */
package com.seltatix.apps.stock.views.order.timing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppUtils;
import com.seltatix.apps.stock.utils.OrderStarter;
import com.seltatix.apps.stock.views.common.FragmentHostActivity;
import com.seltatix.apps.stock.views.order.delivery.ParcelableDeliveryAddress;
import com.seltatix.apps.stock.views.order.delivery.searchaddress.SearchDeliveryAddressActivity;
import com.seltatix.nomnom.android.common.ActivityNavigator;
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog;
import com.seltatix.nomnom.android.common.utils.DialogUtils;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.model.DeliveryDetails;
import com.seltatix.nomnom.model2.ServiceType;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderTimingActivity extends FragmentHostActivity implements OrderTimeView {

    @BindView(R.id.startOrderButton)
    Button startOrder;
    @BindView(R.id.daySpinner)
    Spinner daySpinner;
    @BindView(R.id.timeSpinner)
    Spinner timeSpinner;

    private OrderTimePresenter presenter;

    /**
     * Replaces the localized "Today" entry when a day is passed to the presenter.
     */
    private String todayValue = "";

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // Both spinners share this listener, but only day changes act; the time choice is read
        // when the button is pressed.
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (parent == daySpinner) {
                String dayValue = parent.getItemAtPosition(pos).toString();
                if (dayValue.equals(getString(R.string.orderTimeSelectorToday)))
                    dayValue = todayValue;
                presenter.showTimeSlots(dayValue);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Delivery entry point: sets the service type to DISPATCH and adds the delivery address, which
     * start leaves out. Does nothing when the activity is null or finishing. Both entry points use
     * request code 7075, so the caller handles one result code for either path.
     */
    public static void startForDelivery(Activity activity,
                                        Store store,
                                        DeliveryDetails deliveryAddress,
                                        boolean update) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("store", Parcels.wrap(store));
        bundle.putSerializable("orderType", ServiceType.DISPATCH);
        bundle.putParcelable("deliveryAddress", new ParcelableDeliveryAddress(deliveryAddress));
        bundle.putBoolean("updatingOrder", update);
        ActivityNavigator.startActivityForResult(activity, OrderTimingActivity.class, bundle, 7075);
    }

    /**
     * The service type comes from the mode and no delivery address is stored, so
     * getDeliveryAddress returns null for screens opened this way.
     */
    public static void start(Activity activity, Store store, LegacyDeliveryMode mode, boolean update) {

        if (activity == null || activity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("store", Parcels.wrap(store));
        bundle.putSerializable("orderType", mode.deliveryModeType);
        bundle.putBoolean("updatingOrder", update);
        ActivityNavigator.startActivityForResult(activity, OrderTimingActivity.class, bundle, 7075);
    }

    @Override
    protected boolean isCloseButtonShown() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_timing);
        ButterKnife.bind(this);

        // Created before setupViews, whose button handler calls the presenter, and before onStart
        // attaches the view.
        presenter = new OrderTimePresenter();
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        showTitle(getString(R.string.orderTimeTitle));

        daySpinner.setOnItemSelectedListener(itemSelectedListener);
        timeSpinner.setOnItemSelectedListener(itemSelectedListener);

        startOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null slot, which TimeSlotAdapter labels as ASAP, is passed through as it is.
                presenter.setBasketTime((Date) timeSpinner.getSelectedItem(), getDeliveryAddress(), isUpdatingOrder());
            }
        });
    }

    @Override
    public String getCloseDescription() {
        return String.format(getString(R.string.x_close_element_ada), getString(R.string.orderTimeTitle));
    }

    @Override
    protected void onStart() {
        super.onStart();

        presenter.attachView(this);
        // Runs on each start, so returning to the screen reloads the schedule.
        presenter.loadSchedule(getStore(), getOrderType());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with attachView in onStart, so each start and stop cycle attaches once and
        // detaches once.
        presenter.detachView();
    }

    private Store getStore() {
        return Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable("store"));
    }

    private ServiceType getOrderType() {
        return (ServiceType) ActivityNavigator.getIntentExtras(this).getSerializable("orderType");
    }

    private boolean isUpdatingOrder() {
        return ActivityNavigator.getIntentExtras(this).getBoolean("updatingOrder");
    }

    /**
     * Returns null when the screen was opened through start, which stores no address.
     */
    private DeliveryDetails getDeliveryAddress() {
        return (ParcelableDeliveryAddress) ActivityNavigator.getIntentExtras(this).getParcelable("deliveryAddress");
    }

    @Override
    public void setupHeader() {
        AppUtils.configureSoftInput(this);
    }

    /**
     * Returns the order type as the result with RESULT_OK, then closes through the base back
     * handling rather than finish.
     */
    @Override
    public void onTimeUpdated() {
        Intent intent = new Intent();
        intent.putExtra("orderType", getOrderType());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void clearBasket() {
        finish();
    }

    @Override
    public void showError(Exception e) {
        DialogUtils.showMessage(this, e.getMessage());
    }

    @Override
    public void showBasketOptions() {
        startOrder.setText(getString(R.string.orderUpdate));
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void restartOrder() {

        // Reopens address search with the current delivery address, which is null for screens
        // opened through start.
        SearchDeliveryAddressActivity.Companion.start(this, getDeliveryAddress(),true);
    }

    @Override
    public void showDeliveryError(Exception e, DialogInterface.OnClickListener mainListener, DialogInterface.OnClickListener altListener) {

        // The error message becomes the dialog's custom title; the positive button, labelled for
        // editing the address, runs mainListener, and the negative one, labelled for pickup, runs
        // altListener.
        NomNomTextView titleView = (NomNomTextView) getLayoutInflater().inflate(R.layout.alert_title, null);
        titleView.setText(e.getMessage());

        new AlertDialog.Builder(this)
                .setCustomTitle(titleView)
                .setPositiveButton(getString(R.string.deliveryAddressEdit), mainListener)
                .setNegativeButton(getString(R.string.deliveryAddressPickup), altListener)
                .show();
    }

    @Override
    public void startOrder(OrderStarter.OrderStartCallback callback) {

        OrderStarter.startStoreOrder(this, getStore(), callback, true);
    }

    @Override
    public void showScheduleError() {
        DialogUtils.showMessage(null, getString(R.string.storeScheduleError));
    }

    /**
     * Must run before setDays, which casts the day spinner's adapter to ArrayAdapter<String> and
     * adds to it; the adapter starts empty.
     */
    @Override
    public void setupDayPicker() {

        // drop-down for the day
        ArrayAdapter<String> daySpinnerAdapter = new ArrayAdapter<>(this, R.layout.nomnom_spinner_item, new ArrayList<String>());
        daySpinnerAdapter.setDropDownViewResource(R.layout.nomnom_spinner_item);
        daySpinner.setAdapter(daySpinnerAdapter);
    }

    /**
     * Must run before setTimeSlots for the same reason; TimeSlotAdapter renders each Date as a
     * time and null as ASAP.
     */
    @Override
    public void setupTimePicker() {

        ArrayAdapter<Date> timeSpinnerAdapter = new TimeSlotAdapter(this, R.layout.nomnom_spinner_item, new ArrayList<>());
        timeSpinnerAdapter.setDropDownViewResource(R.layout.nomnom_spinner_item);
        timeSpinner.setAdapter(timeSpinnerAdapter);
    }

    @Override
    public void setDays(List<String> days) {
        ((ArrayAdapter<String>) daySpinner.getAdapter()).addAll(days);
    }

    @Override
    public void setTimeSlots(List<Date> slots) {

        // The selection resets to the first position before the items are replaced, and only when
        // at least one new slot arrives.
        if (!slots.isEmpty()) {
            timeSpinner.setSelection(0);
        }
        ((ArrayAdapter<Date>) timeSpinner.getAdapter()).clear();
        ((ArrayAdapter<Date>) timeSpinner.getAdapter()).addAll(slots);
        ((ArrayAdapter<Date>) timeSpinner.getAdapter()).notifyDataSetChanged();
    }
}
