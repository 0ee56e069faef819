/*
 * Shows one card design as a background image with a tick when its id matches the adapter's
 * selected design, and toggles that selection when the row is tapped. The selection lives in the
 * adapter, and each change rebinds all rows, so only the matching row shows its tick.
 */
package com.seltatix.apps.stock.views.giftcards.add;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;

public class CardDesignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Activity activity;

    ImageView tickImage;
    ImageView backgroundImage;
    /**
     * URL last loaded into backgroundImage; a recycled holder given the same design skips a second
     * load.
     */
    String backgroundUrl;
    private StoreValueCardDesign design;
    CardDesignAdapter adapter;

    public CardDesignViewHolder(Activity activity, View itemView, CardDesignAdapter adapter) {
        super(itemView);
        this.activity = activity;
        this.adapter = adapter;

        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        backgroundImage = itemView.findViewById(R.id.imageview);
        tickImage = itemView.findViewById(R.id.tickSign);

        itemView.setOnClickListener(this);
    }

    public void bind(StoreValueCardDesign design) {
        this.design = design;
        StoreValueCardDesign selectedDesign = adapter.getSelectedDesign();

        String url = design.getBackgroundImageUrl();
        // Only reload the image when the design's URL changed
        if (backgroundUrl == null || !backgroundUrl.equals(url)) {
            // The card_loading placeholder shows until Picasso finishes loading the image.
            Picasso.with(NomNomApplication.getInstance())
                    .load(url)
                    .placeholder(R.drawable.card_loading)
                    .into(backgroundImage);
            backgroundUrl = url;
        }

        // Designs are matched by getDesignId rather than by reference; INVISIBLE keeps the tick's
        // space so rows keep the same size.
        boolean visible = selectedDesign != null && selectedDesign.getDesignId() == design.getDesignId();
        tickImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored once the activity is finishing.
        if (activity == null || activity.isFinishing())
            return;

        StoreValueCardDesign selectedDesign = adapter.getSelectedDesign();

        // Tapping the row that is already selected clears the selection; tapping any other row
        // selects it, and the previous tick disappears on the rebind.
        if (selectedDesign != null && selectedDesign.getDesignId() == design.getDesignId()) {
            if (selectedDesign.getDesignId() == design.getDesignId())
                adapter.setSelectedDesign(null);
        } else {
            adapter.setSelectedDesign(design);
        }
    }
}
