/*
 * Answers Geocoder lookups from the local place list in stubs/server/data/places.json rather than
 * a platform geocoding service, and isPresent is fixed to true.
 */
package com.seltatix.stubs;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the geocoding service behind the platform's {@link Geocoder} (a Robolectric shadow,
 * registered in robolectric.properties): looks typed addresses and coordinates up in the place
 * list of stubs/server/data/places.json. An address is found when every word typed is a word of
 * its one-line form; coordinates find the nearest place within half a kilometre.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    private static final double NEAR_KM = 0.5;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        // A null name gives no words here, so every place matches, up to maxResults; the platform
        // Geocoder throws IllegalArgumentException for a null name.
        List<String> typed = words(locationName);
        List<Address> found = new ArrayList<>();
        for (JSONObject place : places()) {
            if (found.size() < maxResults && words(line(place)).containsAll(typed)) {
                found.add(address(place));
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        // Latitude and longitude are not range-checked here, unlike the platform Geocoder, which
        // throws IllegalArgumentException outside -90..90 and -180..180.
        JSONObject nearest = null;
        double nearestKm = NEAR_KM;
        for (JSONObject place : places()) {
            double km = kilometres(latitude, longitude, place.optDouble("latitude"), place.optDouble("longitude"));
            if (km <= nearestKm) {
                nearest = place;
                nearestKm = km;
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null && maxResults > 0) {
            found.add(address(nearest));
        }
        return found;
    }

    private static List<JSONObject> places() throws IOException {
        try {
            JSONArray array = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "server", "data", "places.json")),
                    StandardCharsets.UTF_8)).getJSONArray("places");
            List<JSONObject> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                places.add(array.getJSONObject(i));
            }
            return places;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static String line(JSONObject place) {
        return place.optString("number") + " " + place.optString("street") + ", " + place.optString("city") + ", "
                + place.optString("state") + " " + place.optString("zip");
    }

    private static List<String> words(String text) {
        String plain = text == null ? "" : text.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ").trim();
        return plain.isEmpty() ? new ArrayList<>() : Arrays.asList(plain.split(" "));
    }

    private static Address address(JSONObject place) {
        Address address = new Address(Locale.US);
        address.setAddressLine(0, line(place));
        address.setSubThoroughfare(place.optString("number"));
        address.setThoroughfare(place.optString("street"));
        address.setLocality(place.optString("city"));
        address.setAdminArea(place.optString("state"));
        address.setPostalCode(place.optString("zip"));
        address.setCountryCode("US");
        address.setLatitude(place.optDouble("latitude"));
        address.setLongitude(place.optDouble("longitude"));
        return address;
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
