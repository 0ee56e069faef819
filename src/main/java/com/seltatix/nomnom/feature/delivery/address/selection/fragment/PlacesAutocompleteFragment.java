/*
 * Address search box built on the Places AutocompleteSupportFragment: once its view exists it
 * limits results to addresses in the country named by a string resource, requests address,
 * coordinates and name, and restyles the search views. A chosen place is kept in selectedPlace and
 * passed to the DeliveryPresenter; the clear button resets it and asks the presenter to show the
 * address list. setPresenter must be called before the view is created, because the clear button
 * is wired only if a presenter is set then, and selections are ignored without one.
 */
package com.seltatix.nomnom.feature.delivery.address.selection.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.seltatix.nomnom.android.common.utils.ActivityHelper;

import java.util.Arrays;

public class PlacesAutocompleteFragment extends AutocompleteSupportFragment implements PlaceSelectionListener {

    private DeliveryPresenter presenter;
    private Place selectedPlace;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTypeFilter(TypeFilter.ADDRESS);
        setPlaceFields(Arrays.asList(Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.NAME));
        setCountry(getString(R.string.dasf_places_country));
        // Registers this fragment as its own selection listener, so onPlaceSelected and onError
        // below receive the results.
        setOnPlaceSelectedListener(this);

        configureSearchViews();
    }

    @Override
    public void onPlaceSelected(Place place) {
        // Without a presenter the selection is neither stored nor forwarded, so getSelectedPlace
        // keeps its previous value.
        if (presenter != null) {
            timber.log.Timber.d("DeliveryPlaceAutoCompleteFragment | on place selected | " + place.getAddress().toString(),
                    new Object[0]);
            selectedPlace = place;
            presenter.onPlaceSelected(place);
        }
    }

    @Override
    public void onError(Status status) {
        timber.log.Timber.d("DeliveryPlaceAutoCompleteFragment | on error | " + status.getStatusMessage(), new Object[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Writes the stored address back into the search input after the autocomplete screen
        // returns; the keyboard is hidden whether or not a place is stored.
        if (selectedPlace != null && !TextUtils.isEmpty(selectedPlace.getAddress().toString())) {
            AppCompatEditText input = getView().findViewById(R.id.places_autocomplete_search_input);
            input.setText(selectedPlace.getAddress().toString());
        }
        ActivityHelper.hideKeyboard(getActivity());
    }

    /**
     * Configure Places UI elements
     */
    private void configureSearchViews() {
        // The hint is set before the null check on the view, so it is set even when the styling
        // below is skipped.
        setHint(getActivity().getString(R.string.dasf_enter_delivery_address_hint));
        View mainView = this.getView();

        if (mainView != null) {
            // home icon
            ((ImageView) mainView.findViewById(R.id.places_autocomplete_search_button))
                    .setImageDrawable(getHomeIcon());

            // find input field and customize its style
            EditText inputView = (EditText) mainView.findViewById(R.id.places_autocomplete_search_input);

            inputView.setTypeface(getSearchTypeface());
            // Text size is in scale-independent pixels, so it follows the user's font size
            // setting.
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            inputView.setTextColor(ContextCompat.getColor(getActivity(), R.color.dasf_edit_text_color));
            inputView.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.dasf_edit_hint_text_color));
            inputView.setPadding(0, 0, 0, 0);

            // configure clear button in search view
            if (presenter != null) {
                mainView.findViewById(R.id.places_autocomplete_clear_button)
                        .setOnClickListener(this::onClearClicked);
            }
        }
    }

    private void onClearClicked(View view) {
        // Clearing both the input and the stored place keeps getSelectedPlace from returning an
        // address that is no longer shown.
        setText("");
        selectedPlace = null;
        presenter.showAddressList();
    }

    public void setPresenter(DeliveryPresenter presenter) {
        this.presenter = presenter;
    }

    private Drawable getHomeIcon() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.dasf_ic_home);
    }

    /**
     * Return typeface for search view.
     */
    protected Typeface getSearchTypeface() {
        // Loads the font from the app assets on every call; subclasses can override this to use
        // another face.
        return Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    public Place getSelectedPlace(){
        return selectedPlace;
    }
}
