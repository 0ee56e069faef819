/*
 * Shows where a pickup or curbside order comes from. It shows a heading chosen by delivery mode,
 * the store name, the underlined store address, the pickup schedule, the distance and a phone row.
 * The constructor inflates the layout and binds the child views, so the view must be built through
 * its (Context, AttributeSet) constructor, as when inflated from XML, before bind is called. bind
 * then fills each part from one Store in a fixed order. It hands taps on the address and on the
 * phone row to the caller's callbacks.
 */
package com.seltatix.apps.stock.views.order.recent;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;

public class BostonCarryoutFromView extends ConstraintLayout{

    @BindView(R.id.storeNameTextView)
    NomNomTextView mStoreNameTextView;

    @BindView(R.id.storeAddressTextView)
    NomNomTextView mStoreAddressTextView;

    @BindView(R.id.scheduleTextView)
    NomNomTextView mScheduleTextView;

    @BindView(R.id.milesAwayTextView)
    NomNomTextView mMileAwayTextView;

    @BindView(R.id.phoneContainer)
    View mPhoneContainer;

    @BindView(R.id.phoneNumberTextView)
    NomNomTextView mPhoneNumberTextView;

    @BindView(R.id.carryoutFromTextView)
    NomNomTextView carryoutFromTextView;


    public BostonCarryoutFromView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Inflating with this as root attaches the layout to this view, and binding must come
        // before any field is touched, since every bound field is null until then.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_boston_carryout_from, this));

        // Setting underline to mStoreAddressTextView.
        mStoreAddressTextView.setPaintFlags(mStoreAddressTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * A null store returns before anything is set, so the views keep whatever an earlier bind or
     * the layout gave them.
     */
    public void bind(LegacyDeliveryMode deliveryMode, Store store, double milesAway, PhoneCallback phoneCallback, StoreCallback storeCallback){
        if(store == null){
            return;
        }

        setDeliveryMode(deliveryMode);
        setStoreName(store.getName());
        setStoreAddress(store, storeCallback);
        setSchedule(store);
        setMilesAway(milesAway);
        setPhoneNumber(store.getPhone(), phoneCallback);
    }

    /**
     * Any mode other than Pickup or Curbside, including null, leaves the heading text as the
     * layout or an earlier bind set it.
     */
    private void setDeliveryMode(LegacyDeliveryMode deliveryMode){
        if(deliveryMode == LegacyDeliveryMode.Pickup){
            carryoutFromTextView.setText(R.string.order_pickup_from);
        } else if(deliveryMode == LegacyDeliveryMode.Curbside){
            carryoutFromTextView.setText(R.string.order_curbside_from);
        }
    }

    private void setStoreName(String storeName){
        if(!OrderHelper.isBlankStatus(storeName)){
            mStoreNameTextView.setText(storeName);
        }
    }

    private void setStoreAddress(Store store, StoreCallback storeCallback){
        Address storeAddress = store.getAddress();
        if(storeAddress == null) {
            return;
        }

        // A null or empty cross street selects the three-argument format; otherwise the cross
        // street is passed as a fourth format argument.
        if(TextUtils.isEmpty(store.getCrossStreet())){
            mStoreAddressTextView.setText(getContext().getString(R.string.store_address_format,
                    storeAddress.getStreet(), storeAddress.getCity(), storeAddress.getState()));
        } else {
            mStoreAddressTextView.setText(getContext().getString(R.string.store_address_with_cross_street_format,
                    storeAddress.getStreet(), storeAddress.getCity(), storeAddress.getState(), store.getCrossStreet()));
        }

        // The listener captures this store, so a tap reports the store from the latest bind whose
        // store had an address.
        mStoreAddressTextView.setOnClickListener(view -> {
            storeCallback.call(store);
        });
    }

    private void setSchedule(Store store){
        // The schedule is always looked up with the Pickup mode value, whatever mode was passed to
        // bind.
        if(store == null || store.getStoreSchedule(LegacyDeliveryMode.Pickup.val) == null) {
            mScheduleTextView.setText(getContext().getString(R.string.no_schedule));
        } else {
            mScheduleTextView.setText(formatSchedule(store));
        }
    }

    private void setMilesAway(double milesAway){
        // Only exactly zero hides the distance: 2.5 is formatted into the text and shown, 0.0
        // hides it. INVISIBLE rather than GONE keeps the view's space in the layout.
        if(milesAway != 0){
            mMileAwayTextView.setText(getContext().getString(R.string.miles_away_format, milesAway));
            mMileAwayTextView.setVisibility(VISIBLE);
        } else {
            mMileAwayTextView.setVisibility(INVISIBLE);
        }
    }

    private void setPhoneNumber(String phoneNumber, PhoneCallback phoneCallback){
        // A blank number leaves the phone row's visibility and listener as they were. A non-blank
        // one is shown as given, made tappable and passed unchanged to the callback.
        if(!OrderHelper.isBlankStatus(phoneNumber)){
            mPhoneNumberTextView.setText(phoneNumber);
            mPhoneContainer.setOnClickListener(v -> phoneCallback.call(phoneNumber));
            mPhoneContainer.setVisibility(VISIBLE);
        }
    }

    private String formatSchedule(Store store){
        return OrderHelper.getScheduleText(getContext(), store, LegacyDeliveryMode.Pickup.val);
    }

    public interface PhoneCallback{
        void call(String phoneNumber);
    }

    public interface StoreCallback{
        void call(Store store);
    }
}
