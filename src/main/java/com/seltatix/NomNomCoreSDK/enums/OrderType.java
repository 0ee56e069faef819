/*
 * Order types keyed by a string code and parsed case-insensitively; Curbside's code is
 * "curbsidepickup", and null or unmatched input yields Unknown.
 */
package com.seltatix.NomNomCoreSDK.enums;

public enum OrderType {
    Business("business"),
    Curbside("curbsidepickup"),
    Delivery("delivery"),
    Dispatch("dispatch"),
    DriveThru("drivethru"),
    Unknown("UNKNOWN");

    public String val;

    OrderType(String val) {
        this.val = val;
    }

    public static OrderType fromValue(String val) {
        if (val != null) {
            for (OrderType et : OrderType.values()) {
                if (val.equalsIgnoreCase(et.val))
                    return et;
            }
        }
        return Unknown;
    }
}
