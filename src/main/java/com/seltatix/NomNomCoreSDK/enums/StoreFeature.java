/*
 * Store features identified by display labels, looked up by comparing labels with all whitespace
 * removed and case ignored.
 */
package com.seltatix.NomNomCoreSDK.enums;

public enum StoreFeature {
    MobileApp("Mobile App"),
    Wifi("WiFi"),
    DriveThru("Drive-Thru"),
    Treat("Treat Only"),
    OutdoorSeating("Outdoor Seating"),
    Food("Food & Treat"),
    Breakfast("Breakfast"),
    MobileDeals("Mobile Deals"),
    MobileOrderingRewards("Mobile Ordering & Rewards"),
    Unknown("unknown"),
    Tipping("Tipping");

    public final String value;

    StoreFeature(String name) {
        this.value = name;
    }

    public static String stripWhitespace(String value) {
        return value != null ? value.replaceAll("\\s+", "") : "";
    }

    /**
     * Normalizes both sides the same way, so "drive - thru" matches "Drive-Thru" as "drive-thru";
     * null or blank input becomes an empty string that matches no label and returns Unknown.
     */
    public static StoreFeature fromDisplayName(String name) {
        String formattedName = stripWhitespace(name).toLowerCase();

        for (StoreFeature type : StoreFeature.values()) {
            String typeName = stripWhitespace(type.value).toLowerCase();
            if (typeName.equals(formattedName)) {
                return type;
            }
        }
        return Unknown;
    }
}
