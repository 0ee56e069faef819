package com.seltatix.nomnom.a.a.e.area

import com.seltatix.nomnom.model.LocationPredicate
import com.seltatix.nomnom.model.Point2

/**
 * Defaults to the unbounded radius; a point exactly at the radius is excluded.
 */
data class CircleArea(val location:Point2, private val radius:Double = 2e7): LocationPredicate {
    override fun invoke(otherLocation:Point2):Boolean {
        //a radius of 2e7 or more matches every location
        return radius >= 2e7 || location.distanceTo(otherLocation) < radius
    }

    companion object

}
