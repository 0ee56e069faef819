package com.seltatix.apps.stock.views.store

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.material.appbar.AppBarLayout
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.model.Persistable
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchAdapter
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchCallbacks
import com.seltatix.nomnom.feature.store.search.fragment.StoreSearchFragment2
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchDataSource
import com.seltatix.nomnom.feature.store.search.fragment.contract.SearchFragmentListener
import com.seltatix.nomnom.feature.store.search.fragment.contract.StoreSelectionListener
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider
import com.seltatix.nomnom.feature.store.search.fragment.model.SearchTab
import java.util.Arrays

class BostonStoreSearchFragment: StoreSearchFragment2() {
    private lateinit var _bostonSearchStoreNavigation: StoreSearchNavigator
    private val searchState: SearchFragmentListener = StoreSearchListener()
    private val dataSource: SearchDataSource = StoreSearchDataSource(
        NomNomApplication.getComponent().getBasketRepository(),
        NomNomApplication.getComponent().getStoreRepository(),
        NomNomApplication.getComponent().getUserRepository()
    )


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appBar)
        appBarLayout.setTouchscreenBlocksFocus(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is SearchNavigationProvider) {
            throw IllegalStateException()
        }
        _bostonSearchStoreNavigation = context.getNavigation()
    }

    override fun configurePlaceFields() {
        placesAutocompleteFragment.setPlaceFields(
            Arrays.asList(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS,
                Place.Field.VIEWPORT
            )
        )
        placesAutocompleteFragment.setCountry(getString(R.string.dasf_places_country))
        placesAutocompleteFragment.setTypeFilter(TypeFilter.GEOCODE)
    }

    override fun getOrderTypeHandler(): SearchFragmentListener {
        return searchState
    }

    override fun getDeliveryModeArgument(): Persistable {
        return ServiceType.PICKUP
    }

    protected fun loadAllTabContents(): StoreSearchNavigator {
        return _bostonSearchStoreNavigation
    }

    override fun getStoreRepository(): SearchDataSource {
        return dataSource
    }

    override fun getStoreCallbacks(): StoreSelectionListener? {
        return loadAllTabContents()
    }

    override fun getTabs(): List<TabLabelProvider?>? {
        return mutableListOf(SearchTab.Recent, SearchTab.NearBy)
    }

    override fun hasSeenTooltips(): Boolean {
        return true
    }

    override fun createStoreAdapter(
        activity: Activity?,
        dataSource: SearchDataSource?,
        callback: StoreSearchCallbacks?,
        restaurantChoices: MutableList<Restaurant>?
    ): StoreSearchAdapter? {
        return BostonStoreViewFactory(
            activity,
            dataSource,
            callback,
            restaurantChoices,
            object : BostonStartOrderApi {
                override fun onStartOrder(restaurant: Store?, deliveryType: ServiceType) {
                    loadAllTabContents().selectStore(restaurant!!, deliveryType)
                }
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        @JvmStatic
        fun create(): BostonStoreSearchFragment {
            return BostonStoreSearchFragment()
        }
    }
}
