/*
 * Unit tests of the store criteria against a minimal Restaurant, with no Android or server
 * involved. Each criteria object is passed straight to List.filter, so it works as a predicate
 * over Restaurant. Two fixed stores, one favourite and recent and one neither, show which stores
 * each criterion keeps.
 */
package com.seltatix.nomnom.a.a.e

import com.seltatix.nomnom.a.a.e.area.CircleArea
import com.seltatix.nomnom.a.a.e.area.SquareArea
import com.seltatix.nomnom.a.a.e.criteria.AreaStoreCriteria
import com.seltatix.nomnom.a.a.e.criteria.FavoriteStoreCriteria
import com.seltatix.nomnom.a.a.e.criteria.RecentStoreCriteria
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria
import com.seltatix.nomnom.model.Address2
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.DefaultLocation
import org.junit.Assert.assertEquals
import org.junit.Test

class StoreCriteriaTest {

    /**
     * Only the id, the coordinates and the two flags vary. Every other Restaurant member is fixed,
     * and as a data class its equality, which the list assertions use, comes from the constructor
     * fields.
     */
    private data class Store(
        override val id: String,
        override val latitude: Double,
        override val longitude: Double,
        override val isFavorite: Boolean = false,
        override val isRecent: Boolean? = null
    ) : Restaurant {
        override val name = id
        override val phone: String? = null
        override val address: Address2? = null
        override val crossStreet: String? = null
        override val isAvailable = true
        override val availabilityMessage = ""
        override val isSupportsCurbside = false
        override val isSupportsDispatch = false
        override val isSupportsOrderAhead = true
    }

    private val boston = Store("boston", 42.36, -71.06, isFavorite = true, isRecent = true)
    /**
     * isRecent is false here rather than the default null, so the criteria meet both the
     * not-recent and the unknown case.
     */
    private val denver = Store("denver", 39.74, -104.99, isRecent = false)

    @Test
    fun squareAreaKeepsOnlyStoresInsideItsBounds() {
        // The corners span latitudes 41 to 45 and longitudes -73.5 to -69: boston (42.36, -71.06)
        // is inside, and denver is south of 41 and west of -73.5.
        val newEngland = AreaStoreCriteria(SquareArea(DefaultLocation(45.0, -69.0), DefaultLocation(41.0, -73.5)))
        assertEquals(listOf(boston), listOf(boston, denver).filter(newEngland))
    }

    @Test
    fun circleAreaMatchesEverythingAtTheDefaultRadiusAndFiltersBelowIt() {
        val around = DefaultLocation(42.35, -71.05)
        // With no radius given, CircleArea keeps both stores even though denver is far away, so
        // the default radius covers that distance.
        assertEquals(listOf(boston, denver), listOf(boston, denver).filter(AreaStoreCriteria(CircleArea(around))))
        // The radius is boston's distance from the centre plus 1.0, so boston is just inside and
        // the far-off denver falls outside.
        val near = AreaStoreCriteria(CircleArea(around, boston.let { around.distanceTo(DefaultLocation(it.latitude, it.longitude)) } + 1.0))
        assertEquals(listOf(boston), listOf(boston, denver).filter(near))
    }

    @Test
    fun favouriteRecentAndIdCriteria() {
        // The unknown store has isFavorite false and isRecent null, so only boston passes the
        // first two criteria, and StoreByIdCriteria matches on the id string.
        val stores = listOf(boston, denver, Store("unknown", 0.0, 0.0))
        assertEquals(listOf(boston), stores.filter(FavoriteStoreCriteria))
        assertEquals(listOf(boston), stores.filter(RecentStoreCriteria))
        assertEquals(listOf(denver), stores.filter(StoreByIdCriteria("denver")))
    }
}
