/*
 * Holds a latitude and longitude pair as an immutable Point2 value.
 */
package com.seltatix.nomnom.model2

import com.seltatix.nomnom.model.Point2

public data class DefaultLocation(
        override val latitude: Double,
        override val longitude: Double
) : Point2 {
    /**
     * Measure the distance to another location.
     */
    override fun distanceTo(location: Point2): Double {
        // Calls Point2's own default implementation, so the distance formula is defined in that
        // interface.
        return super.distanceTo(location);
    }
}
