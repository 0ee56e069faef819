/*
 * Shows a delivery order's store and delivery address. Once a delivery status carries both a
 * driver name and a driver phone, it also shows the driver's name and a tappable phone row. The
 * constructor inflates and binds the child views. bind then fills the store name, the underlined
 * store address, the delivery address and the driver details in that order. Unlike the carryout
 * view, the store address gets no click listener here.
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
import com.seltatix.NomNomCoreSDK.Models.DeliveryStatus;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.android.common.views.NomNomTextView;
import com.seltatix.nomnom.model.DeliveryDetails;

public class BostonDeliveryToView extends ConstraintLayout {

    @BindView(R.id.storeNameTextView)
    NomNomTextView mStoreNameTextView;

    @BindView(R.id.storeAddressTextView)
    NomNomTextView mStoreAddressTextView;

    @BindView(R.id.deliveryAddressTextView)
    NomNomTextView mDeliveryAddressTextView;

    @BindView(R.id.phoneContainer)
    View mPhoneContainer;

    @BindView(R.id.driverNameTextView)
    NomNomTextView mDriverNameTextView;

    @BindView(R.id.phoneNumberTextView)
    NomNomTextView mPhoneNumberTextView;

    public BostonDeliveryToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Returns without touching any view if store or delivery details is null; a null
     * deliveryStatus is allowed and only skips the driver section.
     */
    public void bind(Store store, DeliveryDetails deliveryDetails, DeliveryStatus deliveryStatus, PhoneCallback phoneCallback){
        if(store == null
                || deliveryDetails == null){
            return;
        }

        setStoreName(store.getName());
        setStoreAddress(store);
        setDeliveryAddress(deliveryDetails);
        setDriverInfo(deliveryStatus, phoneCallback);
    }

    private void setStoreName(String storeName){
        if(!OrderHelper.isBlankStatus(storeName)){
            mStoreNameTextView.setText(storeName);
        }
    }

    private void setStoreAddress(Store store){
        Address storeAddress = store.getAddress();
        if(storeAddress == null){
            return;
        }

        // A null or empty cross street selects the plain three-argument format; otherwise it is
        // appended as a fourth format argument.
        if(TextUtils.isEmpty(store.getCrossStreet())){
            mStoreAddressTextView.setText(getContext().getString(R.string.store_address_format,
                    storeAddress.getStreet(), storeAddress.getCity(), storeAddress.getState()));
        } else {
            mStoreAddressTextView.setText(getContext().getString(R.string.store_address_with_cross_street_format,
                    storeAddress.getStreet(), storeAddress.getCity(), storeAddress.getState(), store.getCrossStreet()));
        }
    }

    private void setDeliveryAddress(DeliveryDetails deliveryDetails){
        if(deliveryDetails == null){
            return;
        }

        // A non-blank building goes first in a four-argument format; without one, street, city and
        // zip use the three-argument format. The state is not shown in either case.
        if(!OrderHelper.isBlankStatus(deliveryDetails.getBuilding())){
            mDeliveryAddressTextView.setText(getContext().getString(R.string.saved_delivery_address_with_building_format,
                    deliveryDetails.getBuilding(), deliveryDetails.getStreetAddress(),
                    deliveryDetails.getCity(), deliveryDetails.getZipCode()));
        } else {
            mDeliveryAddressTextView.setText(getContext().getString(R.string.saved_delivery_address_format,
                    deliveryDetails.getStreetAddress(), deliveryDetails.getCity(), deliveryDetails.getZipCode()));
        }
    }

    private void setDriverInfo(DeliveryStatus deliveryStatus, PhoneCallback phoneCallback){
        // Both name and phone must be non-blank; if either is missing, the driver text and phone
        // row stay as they were, so a name is never shown without a number.
        if(deliveryStatus == null
                || OrderHelper.isBlankStatus(deliveryStatus.getDriverName())
                || OrderHelper.isBlankStatus(deliveryStatus.getDriverPhoneNumber())){
            return;
        }

        // The formatted number is only for display; the tap listener passes the raw number from
        // the status to the callback.
        String driverPhoneNumber = OrderHelper.formatPhone(deliveryStatus.getDriverPhoneNumber());

        mDriverNameTextView.setText(getContext().getString(R.string.driver_name_format, deliveryStatus.getDriverName()));
        mPhoneNumberTextView.setText(driverPhoneNumber);
        mPhoneContainer.setOnClickListener(v -> phoneCallback.call(deliveryStatus.getDriverPhoneNumber()));
        // This is the only place the row is made visible, so it stays in its layout state until a
        // status with driver details arrives.
        mPhoneContainer.setVisibility(VISIBLE);
    }

    private void initViews(){
        // Binding has to run before the underline flag is set, because the fields are null until
        // bound.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_boston_delivery_to, this));

        // Setting underline to mStoreAddressTextView.
        mStoreAddressTextView.setPaintFlags(mStoreAddressTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public interface PhoneCallback{
        void call(String phoneNumber);
    }
}
