/*
 * Hosts the choose-location flow and returns the picked store id and delivery mode to its caller
 * as an activity result. The one field deliveryMode drives everything. It chooses the content
 * fragment, sets which delivery and pickup toggle buttons show, and is sent back with the result.
 * It is read from saved state or the launch intent and saved again on state save. Toggle taps,
 * child fragments and the store search navigator change it, and each change re-renders the buttons
 * and replaces the fragment. Any basket created, updated or store-changed broadcast closes the
 * screen.
 */
package com.seltatix.apps.stock.views.home.order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.libraries.places.api.model.Place
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.store.BostonStoreSearchFragment
import com.seltatix.apps.stock.views.store.SearchNavigationProvider
import com.seltatix.apps.stock.views.store.StoreSearchNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.ActivityNavigator.animateVisibility
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.feature.delivery.address.selection.fragment.DeliveryFragmentHost
import java.io.Serializable

class BostonSelectStoreActivity : ToolbarActivity(), AddressListener, SearchNavigationProvider,
    DeliveryFragmentHost {
    /**
     * Null hides the delivery-type label and every toggle button and shows the store search
     * fragment.
     */
    private var deliveryMode: Persistable? = null
    private lateinit var deliveryTypeTv: TextView
    private lateinit var deliveryButtonActive: Button
    private lateinit var deliveryButtonInActive: Button
    private lateinit var pickUpButtonActive: Button
    private lateinit var pickUpButtonInActive: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.boston_select_store_activity_layout)

        // Saved state wins over the launch extra, and both use the key "delivery_mode_key". A
        // stored value that is not Persistable makes the cast throw.
        deliveryMode =
            savedInstanceState?.getSerializable("delivery_mode_key") as Persistable?
                ?: intent.getSerializableExtra("delivery_mode_key") as Persistable?

        showTitle(getString(R.string.choose_location_title))
        // The mode must be read before this call, because bindViews sets button visibility from
        // it; the views must be bound before any later updateDeliveryButtons call.
        bindViews()
        commitContentFragment()

        registerReceivers()
    }

    private fun registerReceivers() {
        // One receiver is registered for all three events, and onDestroy unregisters it once.
        BroadcastHelper.register(
            NomNomApplication.getInstance(),
            closeReceiver,
            SdkEvent.BasketCreated
        )
        BroadcastHelper.register(
            NomNomApplication.getInstance(),
            closeReceiver,
            SdkEvent.BasketUpdated
        )
        BroadcastHelper.register(
            NomNomApplication.getInstance(),
            closeReceiver,
            SdkEvent.BasketStoreChanged
        )
    }

    private fun commitContentFragment() {
        // replace keeps a single content fragment in the container. Nothing is added to the back
        // stack, so Back leaves the activity rather than restoring an earlier fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, createContentFragment()).commit()
    }

    private fun createContentFragment(): Fragment {
        // This is an identity check: only DISPATCH gets the delivery address fragment, while
        // PICKUP, CURBSIDE, any other mode or null get store search.
        return if (deliveryMode === ServiceType.DISPATCH) {
            BostonDeliveryFragment.newInstance()
        } else BostonStoreSearchFragment.newInstance()
    }

    private fun bindViews() {
        deliveryTypeTv =
            findViewById(R.id.boston_store_search_delivery_type_tv)
        deliveryButtonActive =
            findViewById(R.id.boston_store_search_delivery_type_delivery_button_active)
        deliveryButtonInActive =
            findViewById(R.id.boston_store_search_delivery_type_delivery_button_inactive)
        pickUpButtonActive =
            findViewById(R.id.boston_store_search_delivery_type_pickup_button_active)
        pickUpButtonInActive =
            findViewById(R.id.boston_store_search_delivery_type_pickup_button_inactive)
        // Only the inactive buttons get listeners. The inactive pickup button selects CURBSIDE,
        // not PICKUP.
        deliveryButtonInActive.setOnClickListener { setAddressListener(ServiceType.DISPATCH) }
        pickUpButtonInActive.setOnClickListener { setAddressListener(ServiceType.CURBSIDE) }
        // The first render is not animated.
        updateDeliveryButtons(false)
    }

    /**
     * The parameter shadows the field, hence this. This is called by the toggle buttons and by
     * BostonDeliveryFragment's pickup image, and it always rebuilds the fragment, even if the mode
     * is unchanged.
     */
    override fun setAddressListener(deliveryMode: ServiceType?) {
        this.deliveryMode = deliveryMode
        updateDeliveryButtons(true)
        commitContentFragment()
    }

    /**
     * For a non-null mode exactly one button of each pair shows. CURBSIDE shows the label,
     * inactive delivery and active pickup; DISPATCH shows active delivery and inactive pickup;
     * null hides all five views.
     */
    private fun updateDeliveryButtons(animate: Boolean) {
        animateVisibility(deliveryTypeTv, deliveryMode != null, animate)
        animateVisibility(
            deliveryButtonActive,
            deliveryMode === ServiceType.DISPATCH,
            animate
        )
        animateVisibility(
            deliveryButtonInActive,
            deliveryMode != null && deliveryMode !== ServiceType.DISPATCH,
            animate
        )
        animateVisibility(
            pickUpButtonActive,
            deliveryMode === ServiceType.PICKUP || deliveryMode === ServiceType.CURBSIDE,
            animate
        )
        animateVisibility(
            pickUpButtonInActive,
            deliveryMode != null
                    && deliveryMode !== ServiceType.PICKUP && deliveryMode !== ServiceType.CURBSIDE,
            animate
        )
    }

    override fun isCloseButtonShown(): Boolean {
        return true
    }

    override fun getNavigation(): StoreSearchNavigator {
        // The mode picked in store search is stored before the result is built, so it is the one
        // returned.
        return object : StoreSearchNavigator(this) {
            override fun selectStore(store: Restaurant, deliveryMode: Persistable) {
                this@BostonSelectStoreActivity.deliveryMode = deliveryMode
                returnSelectedStore(store)
            }
        }
    }

    fun returnSelectedStore(store: Restaurant) {
        // A store without order-ahead support only shows a dialog, and the activity stays open.
        if (store.isSupportsOrderAhead) {
            val in2 = Intent()
            in2.putExtra("store_id_key", store.id)
            // The mode is returned as its string form through concatenation, so a null mode
            // becomes "null".
            in2.putExtra("delivery_mode_key", "" + deliveryMode)
            setResult(RESULT_OK, in2)
            finish()
        } else {
            val message = getString(R.string.selected_store_not_supports_online_ordering)
            AlertDialogs.showMessage(this, message)
        }
    }

    /**
     * The activity keeps no address of its own, so it ignores place picks and reports no selected
     * address.
     */
    override fun onPlaceSelected(place: Place) {}
    override fun getSelectedAddress(): DeliveryDetails? {
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null mode is not saved, so after recreation the intent extra is used instead.
        if (deliveryMode != null) {
            outState.putSerializable("delivery_mode_key", deliveryMode as Serializable?)
        }
    }

    override fun getCloseDescription(): String =
        String.format(
            getString(R.string.x_close_element_ada),
            getString(R.string.choose_location_title)
        )

    /**
     * The property is initialized at construction, before onCreate registers it. Any received
     * broadcast simply finishes the activity.
     */
    private val closeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), closeReceiver)
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, deliveryMode: Persistable): Intent {
            return Intent(context, BostonSelectStoreActivity::class.java)
                .putExtra("delivery_mode_key", deliveryMode as Serializable)
        }
    }
}
