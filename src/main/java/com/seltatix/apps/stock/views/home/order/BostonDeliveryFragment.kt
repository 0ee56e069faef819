/*
 * Plugs app-specific parts into the shared delivery address screen through the factory methods the
 * base class calls: the presenter, the autocomplete fragment, the places key and the address list
 * adapter. It also wires a pickup image that asks the host activity to switch to pickup mode.
 * selectStore hands a chosen store to the host. Both casts to the activity assume this fragment is
 * hosted by BostonSelectStoreActivity, which also implements AddressListener; any other host
 * throws ClassCastException.
 */
package com.seltatix.apps.stock.views.home.order

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.AbstractDeliveryAddressFragment
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.DeliveryAddressAdapter as AddressAdapter
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.DeliveryPresenter
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.PlacesAutocompleteFragment

class BostonDeliveryFragment : AbstractDeliveryAddressFragment() {
    /**
     * StoreSelectionPresenter is returned as the DeliveryPresenter the base class uses.
     */
    protected fun initPlaces(): StoreSelectionPresenter {
        return StoreSelectionPresenter()
    }

    override fun createPresenter(): DeliveryPresenter {
        return initPlaces()
    }

    override fun createAutocompleteFragment(): PlacesAutocompleteFragment {
        return setupViews()
    }

    protected fun setupViews(): BostonAutocompleteFragment {
        return BostonAutocompleteFragment()
    }

    /**
     * Only the store is passed on, and deliveryAddress is ignored. The activity's
     * returnSelectedStore decides whether the store is accepted.
     */
    fun selectStore(store: Restaurant, deliveryAddress: DeliveryDetails) {
        (activity as BostonSelectStoreActivity).returnSelectedStore(store)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deliverySwitchPickupText: AppCompatImageView =
            view.findViewById(R.id.deliverySwitchPickupImage)
        // Tapping asks the host for PICKUP. In BostonSelectStoreActivity that mode is not
        // DISPATCH, so this fragment is replaced by the store search fragment.
        deliverySwitchPickupText?.setOnClickListener {
            (activity as AddressListener).setAddressListener(ServiceType.PICKUP)
        }
    }

    /**
     * The places key is read from the google_maps_key string resource.
     */
    override fun getPlacesApiKey(): String {
        return getString(R.string.google_maps_key)
    }

    override fun createAdapter(): AddressAdapter {
        return newAddressAdapter()
    }

    /**
     * This builds the same-package DeliveryAddressAdapter subclass, not the base adapter imported
     * as AddressAdapter.
     */
    protected fun newAddressAdapter(): DeliveryAddressAdapter {
        return DeliveryAddressAdapter()
    }

    companion object {
        fun newInstance(): BostonDeliveryFragment {
            return BostonDeliveryFragment();
        }
    }
}
