/*
 * Binds the delivery fragment's eleven view fields to views found by id under the given root, and
 * nulls them on unbind. Five ids come from the imported second resource class and six from the
 * app's own class, but all of them must exist in the same source layout. Each lookup throws when
 * an id is missing or its view has another type, so a layout that lacks any one of them fails at
 * bind time, not later.
 */
package com.seltatix.apps.stock.views.order.checkout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.olo.bostonmarket.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class CheckoutDeliveryFragment_ViewBinding implements Unbinder {
    private CheckoutDeliveryFragment target;

    /**
     * Each message names the field, so a failed lookup reports which field the layout could not
     * supply.
     */
    public CheckoutDeliveryFragment_ViewBinding(CheckoutDeliveryFragment target, View source) {
        this.target = target;

        target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
        target.timeSelectorView = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.timeSelectorView, "field 'timeSelectorView'", CheckoutTimeSelectorView.class);
        target.newAddressButton = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.radioNewAddress, "field 'newAddressButton'", RadioButton.class);
        target.addrLayout = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.addressLayout, "field 'addrLayout'", LinearLayout.class);
        target.newAddressLayout = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.newAddressLayout, "field 'newAddressLayout'", LinearLayout.class);
        target.address1 = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.addr1, "field 'address1'", MaterialEditText.class);
        target.address2 = Utils.findRequiredViewAsType(source, com.seltatix.apps.stock.R.id.addr2, "field 'address2'", MaterialEditText.class);
        target.zip = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'zip'", MaterialEditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phone'", MaterialEditText.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", MaterialEditText.class);
        target.instuctions = Utils.findRequiredViewAsType(source, R.id.deliveryInstruction, "field 'instuctions'", MaterialEditText.class);
    }

    @Override
    public void unbind() {
        CheckoutDeliveryFragment target = this.target;
        // A second unbind throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of these fields in the fragment, such as from a pending
        // callback, sees null.
        target.saveButton = null;
        target.timeSelectorView = null;
        target.newAddressButton = null;
        target.addrLayout = null;
        target.newAddressLayout = null;
        target.address1 = null;
        target.address2 = null;
        target.zip = null;
        target.phone = null;
        target.city = null;
        target.instuctions = null;
    }

}
