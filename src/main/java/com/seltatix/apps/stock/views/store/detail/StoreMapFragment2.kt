/*
 * Shows one store on a Google map inside a child map fragment and wires the call and directions
 * buttons through StoreDetailPresenter. The store comes from the fragment arguments under
 * key_store, as set by showStoreMap. Once the view exists, the buttons are bound and a
 * StoresUpdated receiver is registered. Half a second later the map fragment is found or added and
 * the map is requested asynchronously; when it arrives, the camera centres on the store and a
 * marker is placed. The presenter is attached between onStart and onStop, and the receiver is
 * unregistered in onDestroyView.
 */
package com.seltatix.apps.stock.views.store.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.addMarker as addMarkerAt
import com.seltatix.apps.stock.utils.moveCameraToLocation
import com.seltatix.apps.stock.utils.AppUtils.toBitmapDescriptor
import com.seltatix.apps.stock.views.store.StoreMarkerManager
import com.seltatix.apps.stock.views.store.StoreSelectionFragment
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.utils.MapLauncher
import com.seltatix.nomnom.android.common.utils.PhoneUtils
import org.parceler.Parcels

class StoreMapFragment2 : StoreSelectionFragment(), StoreDetailView {
    /**
     * Set when getMapAsync delivers the map; null before that.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created only after the marker is placed. The stores-updated receiver refreshes the marker
     * only while this is non-null.
     */
    private var storeMarker: StoreMarkerManager? = null
    private var marker: Marker? = null
    private val presenter = StoreDetailPresenter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_store_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtonsAndMap()
    }

    /**
     * Pairs with the registration made from onViewCreated, so each view lifetime registers the
     * receiver once and releases it here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterStoresReceiver()
    }

    override fun onStart() {
        super.onStart()
        // Attaching must come before updateCallButton, which does nothing without a view.
        presenter.attachView(this)
        presenter.updateCallButton()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    private fun setupButtonsAndMap() {
        // Uses view!!, so this must run only while the fragment has a view, as it does when called
        // from onViewCreated.
        view!!.findViewById<View>(R.id.callButton).setOnClickListener { presenter.onCallClicked() }
        view!!.findViewById<View>(R.id.directionButton)
            .setOnClickListener { presenter.onDirectionsClicked() }

        registerStoresReceiver()

        // The map fragment is set up 500 ms later through a Handler on the current thread's
        // looper. The isAdded and !isDetached check skips the work if the fragment has left its
        // activity during the wait.
        Handler().postDelayed({
            if (isAdded && !isDetached) {
                // Reuses a map fragment already added under this tag, such as one restored by the
                // child fragment manager, instead of adding a second one.
                var fragment = childFragmentManager.findFragmentByTag("storeMapFragmentContainer")
                if (fragment !is SupportMapFragment) {
                    fragment = SupportMapFragment()
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(R.id.storeMapFragmentContainer, fragment, "storeMapFragmentContainer")
                    // Commit only while the hosting activity is still alive
                    if(activity!=null && !activity!!.isFinishing)
                    {
                        transaction.commit()
                        // Runs the add at once so the new map fragment is attached before
                        // getMapAsync is called on it.
                        childFragmentManager.executePendingTransactions()
                    }
                }
                fragment.getMapAsync { map -> showStoreOnMap(map) }
            }
        }, 500)
    }

    /**
     * The map may be null, in which case nothing is drawn. Otherwise the camera moves to the store
     * at zoom 15.5, and the marker uses the icon StoreMarkerManager picks for this store. The
     * manager is handed the store, marker and map so the receiver can refresh the marker later.
     */
    private fun showStoreOnMap(map: GoogleMap?) {
        googleMap = map
        if (googleMap != null) {
            val store = store
            if (store != null) {
                googleMap!!.moveCameraToLocation(store.latitude, store.longitude, 15.5f)
                val icon = toBitmapDescriptor(StoreMarkerManager.getMarkerIcon(store))
                marker = googleMap!!.addMarkerAt(store.latitude, store.longitude, icon)
                storeMarker = StoreMarkerManager(store, marker, googleMap)
            }
        }
    }

    private fun registerStoresReceiver() {
        BroadcastHelper.register(
            NomNomApplication.getInstance(),
            storesUpdatedReceiver,
            SdkEvent.StoresUpdated
        )
    }

    private fun unregisterStoresReceiver() {
        BroadcastHelper.unregister(NomNomApplication.getInstance(), storesUpdatedReceiver)
    }

    // Check for store updates
    private val storesUpdatedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Broadcasts that arrive before the map is ready, or after the fragment is removed, are
        // ignored because storeMarker is still null or isAdded is false.
        override fun onReceive(context: Context, intent: Intent) {
            if (isAdded && storeMarker != null) {
                storeMarker!!.refreshMarker(marker)
            }
        }
    }

    /**
     * Returns the store name, or an empty string when there is no store or its name is null.
     */
    override fun getScreenName(): String {
            val store = store
            return if (store != null && store.name != null) store.name else ""
        }

    override fun openDirections(latitude: Double, longitude: Double, name: String) {
        MapLauncher.openMap(
            activity, latitude,
            longitude, name
        )
    }

    /**
     * Shows the unable-to-call dialog with the invalid-number message. The presenter calls this
     * when the call button is pressed and no store is available.
     */
    override fun hideRefreshing() {
        DialogUtils.showDialogWithTitle(
            activity, getString(R.string.phoneUnableToCall),
            getString(R.string.phoneInvalidNumber)
        )
    }

    override fun showCallButton() {
        view!!.findViewById<View>(R.id.callButton).visibility = View.VISIBLE
    }

    override fun hideCallButton() {
        view!!.findViewById<View>(R.id.callButton).visibility = View.GONE
    }

    override fun dialPhone(phone: String) {
        PhoneUtils.dial(activity, phone)
    }

    /**
     * Read from the arguments on every access. The key must match the one showStoreMap writes.
     */
    override val store: Store?
        get() {
            val bundle = arguments
            return Parcels.unwrap<Store>(bundle?.getParcelable<Parcelable>("key_store"))
        }

    /**
     * Pops the parent fragment's child back stack, which undoes an entry such as the one
     * showStoreMap adds, and always reports the back press as handled.
     */
    override fun dispatchBackPress(): Boolean {
        parentFragment?.childFragmentManager?.popBackStackImmediate()
        return true
    }

    companion object {
    }
}
