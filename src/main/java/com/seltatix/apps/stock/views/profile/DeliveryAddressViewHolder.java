/*
 * Holds the views of one delivery-address row, which are looked up once at construction and
 * refilled from a DeliveryDetails on each bind. The caller decides whether the delete icon shows.
 */
package com.seltatix.apps.stock.views.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.olo.bostonmarket.R;
import com.seltatix.nomnom.model.DeliveryDetails;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {

    DeliveryDetails address;
    TextView addressDescription;
    TextView deliveryInstruction;
    ImageView deleteButton;
    Activity activity;

    public DeliveryAddressViewHolder(Activity activity, View view) {
        super(view);
        this.activity = activity;
        this.addressDescription = (TextView) view.findViewById(R.id.addrDescription);
        this.deliveryInstruction = (TextView) view.findViewById(R.id.deliveryInstruction);
        this.deleteButton = (ImageView) view.findViewById(R.id.delete);
    }

    /**
     * Keeps the bound address, then builds the summary by passing street, city and zip code, in
     * that order, to the checkoutDeliveryAddressFormat string resource.
     */
    public void bind(DeliveryDetails address, boolean showDelete) {
        this.address = address;
        String format = this.activity.getString(com.seltatix.apps.stock.R.string.checkoutDeliveryAddressFormat);
        String description = String.format(format, address.getStreetAddress(), address.getCity(), address.getZipCode());
        this.addressDescription.setText(description);
        // The instructions line is shown only for non-empty text and is otherwise set to GONE so
        // it takes no space. Both branches set visibility, so a recycled row never keeps the note
        // from an earlier address.
        if (!address.getSpecialInstructions().isEmpty()) {
            this.deliveryInstruction.setText(address.getSpecialInstructions());
            this.deliveryInstruction.setVisibility(View.VISIBLE);
        } else {
            this.deliveryInstruction.setVisibility(View.GONE);
        }

        // Hidden with GONE rather than INVISIBLE, so the icon leaves no gap when delete mode is
        // off.
        this.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }
}
