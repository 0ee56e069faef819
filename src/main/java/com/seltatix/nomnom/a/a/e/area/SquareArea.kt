/*
 * Tests whether a point lies inside a latitude/longitude box given by its northeast and southwest
 * corners.
 */
package com.seltatix.nomnom.a.a.e.area

import com.seltatix.nomnom.model.LocationPredicate
import com.seltatix.nomnom.model.Point2

data class SquareArea(val northEast: Point2,val southWest: Point2): LocationPredicate {
    override fun invoke(location: Point2):Boolean {
        // All four bounds are inclusive, so points on an edge match.
        return northEast.latitude >= location.latitude && northEast.longitude >= location.longitude
                && southWest.latitude <= location.latitude && southWest.longitude <= location.longitude
    }
}
