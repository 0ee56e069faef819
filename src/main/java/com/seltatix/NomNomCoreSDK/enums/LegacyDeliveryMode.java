/*
 * Maps each legacy delivery mode to a ServiceType constant and a lowercase string code, with
 * lookups in both directions that fall back to Unknown when nothing matches.
 */
package com.seltatix.NomNomCoreSDK.enums;

import com.seltatix.nomnom.model.Persistable;
import com.seltatix.nomnom.model2.ServiceType;

@Deprecated
public enum LegacyDeliveryMode {
    Pickup(ServiceType.PICKUP, "pickup"),
    Curbside(ServiceType.CURBSIDE, "curbside"),
    Dispatch(ServiceType.DISPATCH, "dispatch"),
    Delivery(ServiceType.DELIVERY, "delivery"),
    DriveThru(ServiceType.DRIVE_THRU, "drivethru"),
    Unknown(ServiceType.UNKNOWN, "UNKNOWN");

    public final ServiceType deliveryModeType;
    public final String val;

    LegacyDeliveryMode(ServiceType deliveryModeType, String val) {
        this.deliveryModeType = deliveryModeType;
        this.val = val;
    }

    /**
     * Matches case-insensitively against each constant's code, so "PICKUP" or "Pickup" both give
     * Pickup; null or an unmatched string gives Unknown.
     */
    public static LegacyDeliveryMode fromValue(String val) {
        if (val != null) {
            for (LegacyDeliveryMode et : LegacyDeliveryMode.values()) {
                if (val.equalsIgnoreCase(et.val)) {
                    return et;
                }
            }
        }
        return Unknown;
    }

    /**
     * Compares by identity against each ServiceType constant in turn; any other object, including
     * null or ServiceType.UNKNOWN, falls through to Unknown.
     */
    public static LegacyDeliveryMode fromNomNomMode(Persistable nomNomDeliveryMode) {
        if (ServiceType.CURBSIDE == nomNomDeliveryMode) {
            return Curbside;
        } else if (ServiceType.DISPATCH == nomNomDeliveryMode) {
            return Dispatch;
        } else if (ServiceType.PICKUP == nomNomDeliveryMode) {
            return Pickup;
        } else if (ServiceType.DRIVE_THRU == nomNomDeliveryMode) {
            return DriveThru;
        } else if (ServiceType.DELIVERY == nomNomDeliveryMode) {
            return Delivery;
        }

        return Unknown;
    }
}
