/*
 * Holds one delivery address row. The text view and delete icon are looked up once when the holder
 * is created, and bind fills them.
 */
package com.seltatix.apps.stock.views.order.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.apps.stock.R;
import com.seltatix.nomnom.model.DeliveryDetails;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {
    OrderDeliveryActivity activity;
    TextView addressText;
    ImageView deleteIcon;
    DeliveryDetails address;

    public DeliveryAddressViewHolder(OrderDeliveryActivity presenter, View itemView) {
        super(itemView);
        this.activity = presenter;
        addressText = (TextView) itemView.findViewById(R.id.addressText);
        deleteIcon = (ImageView) itemView.findViewById(com.olo.bostonmarket.R.id.delete);
    }

    public void bind(DeliveryDetails address, boolean deleteVisible) {
        // Stored on each bind so it matches the row currently shown.
        this.address = address;
        addressText.setText(DeliveryAddressFormatter.formatDeliveryAddress(address));
        // GONE rather than INVISIBLE, so a hidden icon takes no space in the row.
        deleteIcon.setVisibility(deleteVisible ? View.VISIBLE : View.GONE);
    }
}
