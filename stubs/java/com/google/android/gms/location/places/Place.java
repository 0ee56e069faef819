// Stand-in for the legacy Google Places SDK (not served): a place picked on the search screen,
// with the members the callers read.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLngBounds;

public interface Place {

    CharSequence getName();

    LatLngBounds getViewport();
}
