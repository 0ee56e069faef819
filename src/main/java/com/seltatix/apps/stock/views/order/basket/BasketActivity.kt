/*
 * Shows the current order basket and passes user actions to a BasketPresenter, which reads the
 * basket and calls this activity's setters to fill the product list, order details, totals,
 * rewards, promo code and recommendations. The presenter is created in onCreate before any view is
 * wired, is attached in onStart and detached in onStop, and its basketReceiver is unregistered in
 * onDestroy. Two nested listener classes turn product-row and order-details events into presenter
 * calls or navigation. Store selection is opened with request code 2 and returns through
 * onActivityResult, where the chosen store is looked up in the cache and handed to the presenter.
 */
package com.seltatix.apps.stock.views.order.basket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.MenuManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.NomNomCoreSDK.migrations.RealmManager
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.common.FragmentHostActivity
import com.seltatix.apps.stock.views.dashboard.DashboardActivity
import com.seltatix.apps.stock.views.home.order.BostonSelectStoreActivity
import com.seltatix.apps.stock.views.order.PromoCodeInputView
import com.seltatix.apps.stock.views.order.basket.rewards.RewardSelectionListener
import com.seltatix.apps.stock.views.order.checkout.customfields.CheckoutCustomFieldsActivity
import com.seltatix.apps.stock.views.order.details.OrderDetailsData
import com.seltatix.apps.stock.views.order.details.OrderDetailsListener
import com.seltatix.apps.stock.views.order.details.OrderDetailsView
import com.seltatix.apps.stock.views.order.details.OrderTime
import com.seltatix.apps.stock.views.order.product.ProductActivity
import com.seltatix.apps.stock.views.order.recommendations.RecommendationsView
import com.seltatix.apps.stock.views.order.timing.OrderTimingActivity
import com.seltatix.apps.stock.views.order.total.OrderTotalData
import com.seltatix.apps.stock.views.order.total.OrderTotalView
import com.seltatix.apps.stock.views.store.SearchNavigationProvider
import com.seltatix.apps.stock.views.store.StoreSearchNavigator
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.utils.PhoneUtils
import com.seltatix.nomnom.model.DeliveryDetails
import com.seltatix.nomnom.model.MenuItem2
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.Restaurant
import com.seltatix.nomnom.model2.FetchMode
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.nomnom.a.a.e.criteria.StoreByIdCriteria
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BasketActivity : FragmentHostActivity(), ActionMode.Callback, View.OnClickListener, BasketUpdateListener, RewardSelectionListener, SearchNavigationProvider {

    /**
     * Cleared in onDestroyActionMode; finishActionMode ends it before navigating away or changing
     * delivery mode.
     */
    private var actionMode: ActionMode? = null
    lateinit var productAdapter: BasketAdapter
    private lateinit var mBasketPresenter: BasketPresenter
    var storeCallback: DeliveryDetails? = null
    /**
     * The presenter must exist before setupViews, because setupViews passes it to
     * BasketProductActions and ends with refreshBasketViews, which calls into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basket)
        mBasketPresenter = BasketPresenter(this)
        setupViews()
        mBasketPresenter.registerReceivers()
        mBasketPresenter.refreshBasket()
    }

    /**
     * Pairs with detachView in onStop, so each return to the foreground re-attaches this activity.
     */
    override fun onStart() {
        super.onStart()
        mBasketPresenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        mBasketPresenter.detachView()
    }

    public override fun setupViews() {
        super.setupViews()
        showTitle(getString(R.string.basketTitle))
        // The apartment and instructions are read from the order details view at click time, so
        // the latest typed values are sent with the order.
        findViewById<View>(R.id.checkoutButton)!!.setOnClickListener {
            mBasketPresenter.placeOrder(this, findViewById<OrderDetailsView>(R.id.orderDetails).deliveryApt, findViewById<OrderDetailsView>(R.id.orderDetails).deliveryInstructions)
        }
        findViewById<View>(R.id.checkoutButton)!!.visibility = View.VISIBLE
        findViewById<View>(R.id.continueButton)!!.setOnClickListener(this)
        findViewById<OrderDetailsView>(R.id.orderDetails).setListener(BasketOrderDetailsListener(this))
        val productListener = BasketProductActions(this, mBasketPresenter)
        productAdapter = BasketAdapter(this, productListener)
        findViewById<RecyclerView>(R.id.productRecyclerView)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.productRecyclerView)!!.adapter = productAdapter
        // Spacing is converted from dp to pixels for the current screen: 8dp for the first
        // argument and 0dp for the second.
        findViewById<RecyclerView>(R.id.productRecyclerView)!!.addItemDecoration(EdgeVerticalSpacingItemDecoration(ActivityHelper.dpToPx(8), ActivityHelper.dpToPx(0)))
        findViewById<RecyclerView>(R.id.productRecyclerView)!!.isNestedScrollingEnabled = false
        // Each submitted promo code goes straight to the presenter.
        findViewById<PromoCodeInputView>(R.id.basketPromoCodeInputView).setListener { mBasketPresenter.applyPromoCode(it) }
        // Binds an empty list first, so the recommendations view is set up before any products are
        // supplied.
        showRecommendations(ArrayList<MenuItem2>())
        refreshBasketViews()
        setNavigationButtonDescription(getString(R.string.view_info_accessibility_back_to_our_menu))
    }

    /**
     * Only stores that support order ahead reach changeStore; others get an alert. The cast
     * assumes the Restaurant passed in is a Store instance.
     */
    override fun getNavigation(): StoreSearchNavigator {
        return object : StoreSearchNavigator(this) {
            override fun selectStore(store: Restaurant, deliveryMode: Persistable) {
                timber.log.Timber.d("storeSelected(\$store)")
                if (store.isSupportsOrderAhead) {
                    mBasketPresenter.changeStore(store as Store)
                } else {
                    AlertDialogs.show(this@BasketActivity, getString(R.string.selected_store_not_supports_online_ordering))
                }
            }
        }
    }

    /**
     * These setters only forward data to the matching child view and keep no state here.
     */
    fun setOrderTotalData(orderTotalData: OrderTotalData) {
        findViewById<OrderTotalView>(R.id.basketOrderTotal).setData(orderTotalData)
    }

    fun setOrderDetailsData(orderDetailsData: OrderDetailsData) {
        findViewById<OrderDetailsView>(R.id.orderDetails).setData(orderDetailsData)
    }

    fun setAvailableRewards(availableRewards: ArrayList<LoyaltyReward>) {
        findViewById<BasketRewardsView>(R.id.myRewardsView).bindOffers(this, this, availableRewards)
    }

    fun showRecommendations(products: ArrayList<MenuItem2>) {
        findViewById<RecommendationsView>(R.id.basketRecommendations).showProducts(this, products)
    }

    fun setPromoCode(s: String?) {
        findViewById<PromoCodeInputView>(R.id.basketPromoCodeInputView).setPromoCode(s)
    }

    /**
     * Forwards a picked reward to the presenter for redemption.
     */
    override fun onRewardSelected(loyaltyReward: LoyaltyReward) {
        mBasketPresenter.redeemReward(loyaltyReward)
    }

    /**
     * Runs the presenter's refresh steps in a fixed order: products, summary, rewards, checkout,
     * coupon. It also runs once at the end of setupViews.
     */
    override fun refreshBasketViews() {
        mBasketPresenter.notifyProductsChanged()
        mBasketPresenter.updateBasketSummary()
        mBasketPresenter.showLoyaltyRewards()
        mBasketPresenter.openCheckout(this)
        mBasketPresenter.showCoupon()
    }

    /**
     * The presenter sees the item first; the returned value is always whatever the superclass
     * decides.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        mBasketPresenter.onMenuItemSelected(item)
        return super.onOptionsItemSelected(item)
    }

    fun hideLoading() {
        LoadingDialog.dismissLoading()
    }

    fun showLoading() {
        // Shows the loading dialog with an empty message.
        LoadingDialog.showLoading(this, "")
    }

    fun showInfoDialog() {
        // Skips the bottom sheet when the activity is finishing, since it would be added to an
        // activity that is going away.
        if (isFinishing) {
            return
        }
        val bottomSheet = DeleteBasketOrFavOrderFragment()
        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
    }

    override fun onDestroy() {
        // Pairs with registerReceivers in onCreate so the presenter's receiver does not outlive
        // the activity.
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), mBasketPresenter.basketReceiver)
    }

    /**
     * In this class only continueButton registers this listener; the presenter decides what the
     * click does.
     */
    override fun onClick(v: View) {
        mBasketPresenter.onViewClicked(v, this)
    }

    /**
     * Does nothing while there is no basket; the result comes back in onActivityResult under
     * request code 2.
     */
    fun openStoreSelection(deliveryMode: ServiceType) {
        finishActionMode()
        if (mBasketPresenter.basket != null) {
            startActivityForResult(BostonSelectStoreActivity.createIntent(RealmManager.context!!, deliveryMode), 2)
        }
    }

    /**
     * Opens the timing screen for the basket's store and current delivery mode; with no basket,
     * nothing happens.
     */
    fun openOrderTiming() {
        finishActionMode()
        val basket = mBasketPresenter.basket
        if (basket != null) OrderTimingActivity.start(this, basket.store, mBasketPresenter.deliveryMode, true)
    }

    /**
     * Curbside is never passed to updateDeliveryMode here: if the basket's store supports it, the
     * custom fields screen opens; a missing basket, missing store or unsupported store shows a
     * message. Any other mode goes straight to the presenter.
     */
    fun handleDeliveryMode(deliveryMode: Persistable) {
        // Leave edit mode before changing the delivery mode.
        finishActionMode()
        var selected = LegacyDeliveryMode.fromNomNomMode(deliveryMode)
        if (selected == LegacyDeliveryMode.Curbside) {
            val basket = mBasketPresenter.basket
            if (basket != null) {
                val store = basket.store
                if (store != null && store.isSupportsCurbside) {
                    CheckoutCustomFieldsActivity.start(this)
                    return
                }
            }
            DialogUtils.showMessage(this, getString(R.string.curbside_not_supported))
        } else {
            mBasketPresenter.updateDeliveryMode(deliveryMode)
        }
    }

    override fun onBackPressed() {
        // The BasketClosed event is sent after the superclass has handled the back press.
        super.onBackPressed()
        BroadcastHelper.send(RealmManager.context, SdkEvent.BasketClosed)
    }

    /**
     * The presenter builds the action-mode menu and decides whether the mode starts.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        return mBasketPresenter.startActionMode(mode, menu)
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning false reports that the menu was not changed.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        // Resets the field and takes the product list out of editing, whether the mode was ended
        // by the user or by finishActionMode.
        actionMode = null
        productAdapter.setEditing(false)
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // noop
        return false
    }

    private fun finishActionMode() {
        if (actionMode != null) {
            // ActionMode.finish() triggers onDestroyActionMode, which does the cleanup.
            actionMode!!.finish()
        }
    }

    /**
     * Quantity changes and removal go to the presenter. Selecting a row opens the product screen
     * with the menu item looked up by the basket entry's productId.
     */
    class BasketProductActions(private val activity: BasketActivity, private val presenter: BasketPresenter) : BasketProductListener {
        override fun onDecrease(basketProduct: BasketProduct) {
            presenter.decreaseProduct(basketProduct)
        }

        override fun onIncrease(basketProduct: BasketProduct) {
            presenter.increaseProduct(basketProduct)
        }

        override fun onRemove(basketProduct: BasketProduct) {
            presenter.removeProduct(basketProduct)
        }

        override fun onSelect(basketProduct: BasketProduct) {
            ProductActivity.start(activity, MenuManager.getInstance().getProductsById().get(basketProduct.productId), basketProduct, activity.getString(R.string.view_info_accessibility_back_to_my_basket))
        }

    }

    /**
     * Maps order-details events to store selection, delivery-mode handling, timing, phone dialing
     * or the custom fields screen.
     */
    class BasketOrderDetailsListener(private val basketActivity: BasketActivity) : OrderDetailsListener {
        override fun onStoreChangeClicked() {
            // Reopens store selection for the delivery mode already in use.
            basketActivity.openStoreSelection(basketActivity.mBasketPresenter.deliveryMode.deliveryModeType)
        }
        override fun onDeliveryModeChanged(deliveryMode: Persistable) {
            // DISPATCH skips handleDeliveryMode and goes through store selection, so a store is
            // chosen together with that mode.
            if (deliveryMode == ServiceType.DISPATCH) {
                basketActivity.openStoreSelection(ServiceType.DISPATCH)
                return
            }
            basketActivity.handleDeliveryMode(deliveryMode)
        }
        override fun onOrderTimeChanged(orderTime: OrderTime) {
            // ASAP runs ClearBasketAction, and doAfterTerminate hides the loading dialog on both
            // success and error. Any other time opens the timing screen.
            when (orderTime) {
                // Runs in the background with a loading dialog shown while it works
                OrderTime.ASAP -> rx.Completable.fromAction(ClearBasketAction).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { basketActivity.showLoading() }
                        .doAfterTerminate { basketActivity.hideLoading() }
                        .subscribe(NoOpAction, LogErrorAction(orderTime))
                else -> basketActivity.openOrderTiming()
            }
        }

        override fun onStoreSelected(store: Restaurant) {
        // A non-empty store phone is dialed; a null or empty one shows the unable-to-call dialog.
        var phone = store.phone
        if (!TextUtils.isEmpty(phone)) {
            PhoneUtils.dial(basketActivity, phone)
            return
        }
        DialogUtils.showDialogWithTitle(basketActivity, basketActivity.getString(R.string.store_search_phoneUnableToCall), basketActivity.getString(R.string.store_search_phoneInvalidNumber))
    }

        override fun onDeliveryInstructionsClicked() {
            CheckoutCustomFieldsActivity.start(basketActivity)
        }
    }

    companion object {
        /**
         * The basket is only checked for null here, not passed to the new activity; BasketActivity
         * reads it through its own presenter.
         */
        fun launch(callingActivity: Activity?, basket: Basket?) {
            if (callingActivity == null || callingActivity.isFinishing || basket == null) {
                return
            }
            ActivityNavigator.startActivity(callingActivity, BasketActivity::class.java)
        }
    }

    /**
     * Only RESULT_OK results are acted on. Request codes 7075 and 7076 both reopen checkout.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 7075) {
            mBasketPresenter.openCheckout(this)
            return
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 7076) {
            mBasketPresenter.openCheckout(this)
            return
        }
        // Result of the store selection started in openStoreSelection
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The non-null assertion requires an OK result for request code 2 to carry an Intent;
            // without extras nothing changes.
            val extras = data!!.extras
            if (extras != null) {
                // The mode and store id come from the "delivery_mode_key" and "store_id_key"
                // extras; the store is then read from the cache only.
                var deliveryMode = LegacyDeliveryMode.fromValue(extras.getString("delivery_mode_key"))
                var storeId = data.getStringExtra("store_id_key")
                val restaurant = NomNomApplication.getComponent().storeRepository().findStore(StoreByIdCriteria(storeId.toString()), FetchMode.CACHE)
                // The cast requires the cached Restaurant to be a Store instance.
                val store = restaurant as Store
                mBasketPresenter.selectStore(store, deliveryMode)
            }
        }
    }

    /**
     * finish() removes the basket from the back stack, so Back from the dashboard does not return
     * here.
     */
    fun goToDashboard() {
        ActivityNavigator.startActivity(this, DashboardActivity::class.java)
        finish()
    }
}
