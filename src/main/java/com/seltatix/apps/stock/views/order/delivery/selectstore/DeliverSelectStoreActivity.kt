/*
 * Shows the stores that can deliver to a delivery address passed in through the intent extras,
 * with a count message above a list. onCreate creates the SelectStorePresenter, onStart attaches
 * it and asks it to load stores, and onStop detaches it. The presenter geocodes the address off
 * the main thread and calls showStores back. Callers open the screen through the companion start,
 * which writes the same extra keys that the getters read.
 */
package com.seltatix.apps.stock.views.order.delivery.selectstore

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.delivery.DeliverStoreAdapter
import com.seltatix.apps.stock.views.order.delivery.ParcelableDeliveryAddress
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.views.NomNomTextView

class DeliverSelectStoreActivity : ToolbarActivity() {

    private lateinit var presenter: SelectStorePresenter

    /**
     * The extras are read again on every access, so the value is null if the screen was started
     * without the "deliveryAddress" key.
     */
    val deliveryAddress: DeliveryDetails?
        get() = ActivityNavigator.getIntentExtras(this).getParcelable<Parcelable>("deliveryAddress") as DeliveryDetails?

    val updatingOrder: Boolean
        get() = ActivityNavigator.getIntentExtras(this).getBoolean("updatingOrder")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deliver_select_store)

        showTitle(getString(R.string.selectAStore))
        // The presenter is built once per activity instance, but it is attached and detached on
        // each start/stop cycle.
        presenter = SelectStorePresenter(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // Stores are fetched again each time the screen becomes visible, so coming back to it
        // shows the progress dialog again.
        presenter.loadStores()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    /**
     * Called by the presenter with the list already filtered. It is also called from the
     * all-closed dialog's "schedule for future" button, so closed stores can be listed too.
     */
    fun showStores(stores: List<Store>) {
        var msg: String
        findViewById<NomNomTextView>(R.id.storesFoundMessage).visibility = View.VISIBLE
        // The count picks a singular or plural string. For example, 1 uses deliveryStoreFoundOne
        // and 3 uses deliveryStoreFound with 3 formatted in.
        if (stores.size == 1)
            msg = String.format(getString(R.string.deliveryStoreFoundOne), stores.size)
        else
            msg = String.format(getString(R.string.deliveryStoreFound), stores.size)
        findViewById<NomNomTextView>(R.id.storesFoundMessage).text = msg

        // Each call sets a new adapter and layout manager, replacing any earlier list.
        val adapter = DeliverStoreAdapter(this, stores)
        val storelayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = storelayoutManager
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    companion object {
        /**
         * The mode is fixed to Dispatch. The presenter uses it both to filter stores and to choose
         * which schedule counts as open.
         */
        private val deliverMode = LegacyDeliveryMode.Dispatch

        fun getDeliverMode(): LegacyDeliveryMode {
            return deliverMode
        }

        /**
         * The extra keys here must match the ones the deliveryAddress and updatingOrder getters
         * read back.
         */
        fun start(activity: Activity, deliveryAddress: DeliveryDetails, updatingOrder: Boolean) {
            val extras = Bundle()
            extras.putParcelable("deliveryAddress", ParcelableDeliveryAddress(deliveryAddress))
            extras.putBoolean("updatingOrder", updatingOrder)
            ActivityNavigator.startActivityWithExtras(activity, DeliverSelectStoreActivity::class.java, extras)
        }
    }
}
