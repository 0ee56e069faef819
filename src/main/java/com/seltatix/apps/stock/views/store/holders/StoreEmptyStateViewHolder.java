/*
 * Fills the empty-state row of a store list with a message chosen from location services, the list
 * kind and the current delivery mode. bindState picks the path: when an activity is present and
 * location services are off, it shows a prompt with a button that opens the location settings
 * prompt. Otherwise it shows a favorite, recent or nearby message. Each path sets the button's
 * visibility itself, because a recycled holder may still show the button from an earlier prompt.
 */
package com.seltatix.apps.stock.views.store.holders;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode;
import com.seltatix.apps.stock.NomNomApplication;
import com.seltatix.apps.stock.R;
import com.seltatix.apps.stock.utils.AppConstants;
import com.seltatix.nomnom.android.common.utils.LocationSettingsHelper;
import com.seltatix.nomnom.android.location.LocationBounds2;

public class StoreEmptyStateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView messageText;
    ImageView iconView;
    Button enableLocationButton;
    Activity activity;

    /**
     * The views are looked up before the activity is stored. The activity supplies the message
     * strings and opens location settings, and a null activity skips the location prompt.
     */
    public StoreEmptyStateViewHolder(Activity activity, View itemView) {
        super(itemView);
        bindViews(itemView);
        this.activity = activity;
    }

    private void bindViews(View view) {
        messageText = view.findViewById(R.id.noStoreMessage);
        iconView = view.findViewById(R.id.noStoreIcon);
        enableLocationButton = view.findViewById(R.id.enableLocationServiceButton);
    }

    public void bindState(AppConstants.ProductSource listType, LegacyDeliveryMode currentDeliveryMode) {
        if (activity != null && !LocationBounds2.isLocationServiceEnabled(NomNomApplication.getInstance())) {
            showLocationPrompt();
        } else {
            // Only these three list kinds set a message; any other kind leaves the row's text and
            // button as they were.
            switch (listType) {
                case Favorite: {
                    showFavoriteMessage(currentDeliveryMode);
                    break;
                }
                case Recent: {
                    showRecentMessage(currentDeliveryMode);
                    break;
                }
                case NearBy: {
                    showNearbyMessage(currentDeliveryMode);
                    break;
                }
            }
        }
    }

    // just provide a string message
    public void showMessage(String messageString, int iconResId) {

        messageText.setText(messageString);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showFavoriteMessage(LegacyDeliveryMode currentDeliveryMode) {
        String message;
        // An Unknown delivery mode gives the general message, and any other mode gives the
        // type-specific wording; the recent and nearby messages below follow the same rule.
        if (currentDeliveryMode.equals(LegacyDeliveryMode.Unknown))
            message = activity.getString(R.string.storeSelectAFavorite);
        else
            message = activity.getString(R.string.storeSelectAFavoriteForType);

        messageText.setText(message);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showRecentMessage(LegacyDeliveryMode currentDeliveryMode) {
        String message;
        if (currentDeliveryMode.equals(LegacyDeliveryMode.Unknown))
            message = activity.getString(R.string.storeNoRecent);
        else
            message = activity.getString(R.string.storeNoRecentForType);

        messageText.setText(message);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showNearbyMessage(LegacyDeliveryMode currentDeliveryMode) {
        String message;
        if (currentDeliveryMode.equals(LegacyDeliveryMode.Unknown))
            message = activity.getString(R.string.storeNoNearby);
        else
            message = activity.getString(R.string.storeNoNearbyForType);

        messageText.setText(message);
        enableLocationButton.setVisibility(View.GONE);
    }

    private void showLocationPrompt() {
        String message = activity.getString(R.string.storeEnableLocation);
        enableLocationButton.setVisibility(View.VISIBLE);
        // The click listener is registered only on this path, so the button opens settings only
        // after a location prompt has been shown.
        enableLocationButton.setOnClickListener(this);
        messageText.setText(message);
    }

    @Override
    public void onClick(View v) {
        // The settings prompt is shown from the activity, so the tap does nothing without one.
        if (activity != null) {
            LocationSettingsHelper.showLocationSettingsPrompt(activity);
        }
    }
}
