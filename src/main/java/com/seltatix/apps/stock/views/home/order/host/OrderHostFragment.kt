/*
 * Hosts the order flow in a child container, moving from a dashboard to a delivery-mode choice, a
 * store choice made in a separate activity, basket creation, and finally the menu. The
 * deliveryMode and store fields hold the choices made so far. The start methods and the store
 * activity result set these fields and call runNextOrderStep2, which shows the first missing step.
 * showRefreshing and a failed basket start clear the fields. A broadcast receiver, registered when
 * the view is created, reacts to basket events by switching to the menu or popping child
 * fragments.
 */
package com.seltatix.apps.stock.views.home.order.host

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ConnectivityCallback
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ThrowingRunnable
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.OrderStarter
import com.seltatix.apps.stock.views.dashboard.BaseDashboardFragment
import com.seltatix.apps.stock.views.home.order.BostonSelectStoreActivity
import com.seltatix.apps.stock.views.home.order.callbacks.BostonOrderDashboardFragment
import com.seltatix.apps.stock.views.home.order.deliverytype.DeliveryTypeChooserFragment
import com.seltatix.apps.stock.views.order.Menu.MenuFragment
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.FetchMode
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria
import timber.log.Timber

class OrderHostFragment() : BaseDashboardFragment(), OrderHost {

    companion object {
        @JvmStatic
        fun newInstance(): OrderHostFragment {
            val fragment = OrderHostFragment()
            return fragment
        }
    }

    /**
     * Null means no mode is chosen yet, and runNextOrderStep2 treats that as the first missing
     * step, so resetting it sends the flow back to the chooser.
     */
    private var deliveryMode: Persistable? = null
    /**
     * The chosen store must also be a Store at runtime, because startOrderFromStore casts it.
     */
    private var store: Restaurant? = null

    /**
     * The branches are checked in order, so the last one handles every other registered event
     * (deleted, submitted, orders updated, closed), and it pops child fragments only when no
     * basket remains.
     */
    private val orderReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BroadcastHelper.isAction(intent, "openPickUpFragment")) {
                selectStore(LegacyDeliveryMode.Pickup.deliveryModeType)
            } else if (BroadcastHelper.isAction(intent, "OpenFavoriteOrder")) {
                (childFragmentManager.findFragmentById(R.id.container) as? BostonOrderDashboardFragment)?.showFavorites()
            } else if (BroadcastHelper.isAction(intent, SdkEvent.BasketUpdated.`val`)
                || BroadcastHelper.isAction(intent, SdkEvent.BasketCreated.`val`)
            ) {
                // Transactions are skipped while the activity is finishing or this fragment is not
                // resumed; activity!! throws if the fragment is detached when a broadcast arrives.
                if (!activity!!.isFinishing && isResumed) {
                    showMenuFragment()
                }
            } else if (BasketManager.getInstance().basket == null) {
                if (!activity!!.isFinishing && isResumed) {
                    popChildFragments()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.boston_order_host_fragment_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Basket and navigation broadcasts reach this fragment from here until onDestroy
        // unregisters the receiver.
        registerReceivers()
        showInitialFragment()
    }


    private fun showInitialFragment(): Unit {
        // The replace has no back stack entry, so the dashboard stays as the root of the container
        // when the child back stack is popped.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, BostonOrderDashboardFragment.newInstance())
            .commit()
    }


    override fun onStart() {
        // An existing basket skips all selection steps and goes straight to the menu, and this
        // runs before super.onStart.
        if (BasketManager.getInstance().basket != null) {
            showMenuFragment()
        }
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), orderReceiver)
    }

    override fun dispatchBackPress(): Boolean {
        // Backing out of the chooser forgets the chosen mode, so the next runNextOrderStep2 asks
        // for it again.
        if (childFragmentManager.findFragmentById(R.id.container) is DeliveryTypeChooserFragment) {
            deliveryMode = null
        }
        return super.dispatchBackPress()
    }

    override fun hideLoading() {
        Timber.d("startOrderRequest()")
        // Nothing is reset here: with no choices it shows the chooser, otherwise it resumes at the
        // first missing step.
        runNextOrderStep2()
    }

    override fun startOrderWithDeliveryMode(deliveryMode: Persistable) {
        Timber.d("startOrderRequest($deliveryMode)")
        this.deliveryMode = deliveryMode
        runNextOrderStep2()
    }

    override fun startOrderWithStore(store: Restaurant) {
        Timber.d("startOrderRequest($store)")
        this.store = store
        // A store chosen without a mode is treated as pickup, so runNextOrderStep2 goes straight
        // to starting the order.
        this.deliveryMode = ServiceType.PICKUP
        runNextOrderStep2()
    }

    fun startOrderWithStoreAndMode(store: Restaurant, deliveryMode: Persistable) {
        Timber.d("startOrderRequest($store, $deliveryMode)")
        this.store = store
        this.deliveryMode = deliveryMode
        runNextOrderStep2()
    }

    override fun showRefreshing() {
        Timber.d("orderCanceled()")
        // Both choices are cleared before the container is rebuilt, so the next start begins again
        // at the delivery-type chooser.
        store = null
        deliveryMode = null
        popChildFragments()
        showInitialFragment()
    }

    // Asks for the delivery mode first, then for the store, then starts the order
    private fun runNextOrderStep2() {
        Timber.d("runNextOrderStep() $deliveryMode $store")
        // Copying the mode to a local lets the smart cast pass a non-null mode to selectStore.
        val mode = deliveryMode
        // Example: after the delivery tap, mode is DISPATCH and store is null, so selectStore
        // opens the store activity. Its result sets store and calls this again, which reaches
        // startOrderFromStore.
        if (mode == null) {
            showDeliveryTypeChooser()
        } else if (store == null) {
            selectStore(mode)
        } else {
            startOrderFromStore()
        }
    }

    private fun startOrderFromStore() {
        Timber.d("startOrder() " + BasketManager.getInstance().getBasket())
        // When a basket is already present, no new order is started and the menu is shown
        // directly.
        if (BasketManager.getInstance().getBasket() == null) {
            // store as Store throws ClassCastException if the Restaurant is not a Store; on
            // failure the choices are cleared but the visible screen is left unchanged.
            OrderStarter.startStoreOrder(this.activity, store as Store, object : OrderStarter.OrderStartCallback {
                override fun onOrderStartCallback(success: Boolean) {
                    if (success) {
                        syncBasketDelivery()
                    } else {
                        clearOrderSelection()
                    }
                }
            }, false)
        } else {
            showMenuFragment()
        }
    }

    // Aligns the basket's delivery mode with the chosen one, then always shows the menu
    private fun syncBasketDelivery() {
        // The mode is read once here, so the background runnable uses the value chosen at this
        // moment even if the field changes later.
        val mode = deliveryMode
        ConnectivityMonitor.runWithCallback(ThrowingRunnable {
            // Errors from the basket lookup or the order-type update are logged and swallowed
            // rather than escaping the runnable.
            try {
                val basket = BasketManager.getInstance().basket
                if (basket != null) {
                    // The order type is written only when the basket's mode differs from the
                    // chosen mode mapped to LegacyDeliveryMode.
                    if (basket.getDeliveryMode() != LegacyDeliveryMode.fromNomNomMode(mode)) {
                        BasketManager.getInstance().setOrderType(LegacyDeliveryMode.fromNomNomMode(mode))
                    }
                }
            } catch (e: Throwable) {
                Timber.e(e)
            }
        }, ConnectivityCallback {
            // isAdded skips the menu switch if the fragment was removed before the callback fired,
            // when childFragmentManager can no longer be used.
            if (isAdded) {
                showMenuFragment()   // on the main thread: the fragment manager takes no other
            }
        })
    }

    private fun clearOrderSelection() {
        Timber.d("recoverFromFailedOrderStart()")
        // Only the choices are reset and no fragment changes, so the next start call begins again
        // from the chooser.
        deliveryMode = null
        store = null
    }

    private fun showDeliveryTypeChooser() {
        // The chooser is added to the back stack so back returns to the previous child screen, and
        // dispatchBackPress clears the mode while it is on top.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, DeliveryTypeChooserFragment.create())
            .addToBackStack("ORDER_FRAGMENT_TAG")
            .commit()
    }

    private fun registerReceivers() {
        // Each basket event and the two named actions are handled by a branch in orderReceiver.
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            SdkEvent.BasketCreated)
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            SdkEvent.BasketDeleted)
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            SdkEvent.BasketSubmitted)
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            SdkEvent.OrdersUpdated)
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            SdkEvent.BasketUpdated)
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            SdkEvent.BasketClosed)
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver,
            "OpenFavoriteOrder")
        BroadcastHelper.register(NomNomApplication.getInstance(), orderReceiver, "openPickUpFragment")
    }

    private fun showMenuFragment() {
        // commitAllowingStateLoss does not throw if instance state was already saved, which
        // matters because this is called from broadcasts and onStart.
        popChildFragments()
        childFragmentManager.beginTransaction()
            .replace(R.id.container, MenuFragment.newInstance(), "menuFragment")
            .addToBackStack("menuFragment")
            .commitAllowingStateLoss()
    }

    fun selectStore(deliveryMode: Persistable) {
        // Request code 1 is the code onActivityResult checks, and context!! throws if the fragment
        // is detached.
        startActivityForResult(BostonSelectStoreActivity.createIntent(context!!, deliveryMode), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("onActivityResult($requestCode, $resultCode, $data)")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes leave the choices untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val storeCode: String? = data?.getStringExtra("store_id_key")
            // The store is looked up only in the cache; if it is not found, nothing happens and
            // the flow stays where it was.
            val store= NomNomApplication.getComponent().getRepository()
                .findStore(StoreByIdCriteria(storeCode.toString()), FetchMode.CACHE)

            val dm = data?.getStringExtra("delivery_mode_key")
            Timber.d("onActivityResult(...) $storeCode, $store")
            if (store != null) {
                if (dm != null) {
                    // A mode returned by the store activity replaces the current one; without it,
                    // startOrderWithStore falls back to pickup.
                    startOrderWithStoreAndMode(store, LegacyDeliveryMode.fromValue(dm).deliveryModeType)
                } else {
                    startOrderWithStore(store)
                }
            }
        }
    }

    override fun getScreenName(): String {
        return ""
    }
    override fun onBackNavigated() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
