// Stand-in for Google Places (not served): the search field. Instead of Google's suggestion
// list, the typed text is looked up with the platform android.location.Geocoder when the
// user sends it (the keyboard's search action or the search icon); the first address found
// becomes the place, its viewport a square of VIEWPORT_KM around it. Nothing found, or no
// geocoder, is reported to the listener's onError. Country and type filter are kept only: the
// geocoder takes no such limits.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {

    private static final double VIEWPORT_KM = 5.0;
    private static final double KM_PER_DEGREE = 111.0;

    private AppCompatEditText input;
    private CharSequence hint;
    private CharSequence text;
    private String country;
    private TypeFilter typeFilter;
    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.HORIZONTAL);

        ImageView searchButton = new ImageView(requireContext());
        searchButton.setId(id("places_autocomplete_search_button"));
        searchButton.setContentDescription("Search");
        searchButton.setOnClickListener(v -> search());
        root.addView(searchButton);

        input = new AppCompatEditText(requireContext());
        input.setId(id("places_autocomplete_search_input"));
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(hint);
        input.setText(text);
        input.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView clearButton = new ImageView(requireContext());
        clearButton.setId(id("places_autocomplete_clear_button"));
        clearButton.setContentDescription("Clear");
        clearButton.setOnClickListener(v -> setText(""));
        root.addView(clearButton);
        return root;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", requireContext().getPackageName());
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setText(CharSequence text) {
        this.text = text;
        if (input != null) {
            input.setText(text);
        }
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTypeFilter(TypeFilter typeFilter) {
        this.typeFilter = typeFilter;
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void search() {
        String query = input.getText() == null ? "" : input.getText().toString().trim();
        if (listener == null || TextUtils.isEmpty(query)) {
            return;
        }
        text = query;
        Address found = null;
        try {
            List<Address> addresses = new Geocoder(requireContext(), Locale.getDefault())
                    .getFromLocationName(query, 1);
            if (addresses != null && !addresses.isEmpty()) {
                found = addresses.get(0);
            }
        } catch (IOException | IllegalArgumentException e) {
            listener.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage()));
            return;
        }
        if (found == null || !found.hasLatitude() || !found.hasLongitude()) {
            listener.onError(new Status(CommonStatusCodes.ERROR, "No place found for " + query));
            return;
        }
        listener.onPlaceSelected(toPlace(query, found));
    }

    private Place toPlace(String query, Address address) {
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : query;
        double dLat = VIEWPORT_KM / 2 / KM_PER_DEGREE;
        // The viewport is a square VIEWPORT_KM wide, not the one Google returns: dLat is 5 / 2 /
        // 111 ≈ 0.0225 degrees, and dLng scales that by 1 / cos(latitude), so at 60 degrees it is
        // about 0.045; the 0.01 floor keeps it finite near the poles.
        double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(latLng.latitude)));
        LatLngBounds viewport = new LatLngBounds(new LatLng(latLng.latitude - dLat, latLng.longitude - dLng),
                new LatLng(latLng.latitude + dLat, latLng.longitude + dLng));
        // Unlike the library, ID holds the "lat,lng" text and NAME the typed query, not a Google
        // place id and the place's own name; a field not requested stays null.
        return new Place(
                placeFields.contains(Place.Field.ID) ? latLng.latitude + "," + latLng.longitude : null,
                placeFields.contains(Place.Field.NAME) ? query : null,
                placeFields.contains(Place.Field.ADDRESS) ? line : null,
                placeFields.contains(Place.Field.LAT_LNG) ? latLng : null,
                placeFields.contains(Place.Field.VIEWPORT) ? viewport : null);
    }
}
