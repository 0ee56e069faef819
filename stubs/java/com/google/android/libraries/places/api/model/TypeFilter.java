// Stand-in for Google Places (not served): the kinds of places a search may answer with.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    /**
     * Fewer kinds than the Places SDK offers.
     */
    ADDRESS, GEOCODE
}
