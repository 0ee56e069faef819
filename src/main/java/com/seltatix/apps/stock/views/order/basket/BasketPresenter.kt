/*
 * Presenter for the basket screen. It loads the current basket, its cross-sell recommendations and
 * matching loyalty rewards, and passes user actions to the SDK managers: quantity changes,
 * removals, promo codes, delivery mode, store changes and placing the order. Most actions show a
 * LoadingDialog, run the SDK call either through ConnectivityMonitor.runWithCallback or through an
 * Rx chain subscribed on io and observed on the main thread, and then dismiss the dialog and show
 * any error. The basket is read from BasketHelper on every access, and loyaltyRewards is refilled
 * by refreshBasket and handed to the activity by showLoyaltyRewards. After registerReceivers runs,
 * basketReceiver reacts to SDK basket events by leaving the screen, reloading, or redrawing the
 * views.
 */
package com.seltatix.apps.stock.views.order.basket

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.Models.BasketProduct
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.Models.ProductCategory
import com.seltatix.NomNomCoreSDK.Models.Store
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.CheckoutManager
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.manager.MenuManager
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ConnectivityCallback
import com.seltatix.NomNomCoreSDK.formatting.ConnectivityMonitor.ThrowingRunnable
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.utils.BasketObservables
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.apps.stock.views.components.RewardCardView
import com.seltatix.apps.stock.views.order.total.OrderTotalData
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.android.common.views.NomNomButton
import com.seltatix.nomnom.model.Persistable
import com.seltatix.nomnom.model.MenuItem2
import com.seltatix.nomnom.model2.ServiceType
import com.seltatix.olosdk.Exception.OloException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.util.ErrorLogger
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList

/**
 * Holds a direct reference to the activity and calls its view methods from callbacks. Some
 * callbacks use mView from BasePresenter instead, and those refreshes are skipped when mView is
 * null.
 */
class BasketPresenter(private val basketActivity: BasketActivity) : BasePresenter<BasketUpdateListener>() {
    private val basketModel = BasketHelper()
    /**
     * Refilled in place on the main thread at the end of refreshBasket. This same list object is
     * passed to setAvailableRewards, so the activity sees later contents.
     */
    val loyaltyRewards: ArrayList<LoyaltyReward> = ArrayList()
    /**
     * Read through basketModel on each access, so it follows whatever basket BasketHelper
     * currently holds.
     */
    val deliveryMode: LegacyDeliveryMode
        get() = basketModel.deliveryMode
    val basket: Basket?
        get() = basketModel.basket

    // Pairs each element of the first list with the first element of the second list that matches it.
    private fun <A, B> pairMatching(first: List<A>, other: List<B>, transform: (A, B) -> Boolean): List<Pair<A, B>> {
        // Elements with no match are dropped. One element of the second list can pair with several
        // from the first: for first [a1, a2] and other [b1] where both match b1, the result is
        // [(a1, b1), (a2, b1)].
        return first.mapNotNull { a ->
            val b = other.firstOrNull { b -> transform(a, b) }
            return@mapNotNull if (b == null) {
                null
            } else a to b
        }
    }


    /**
     * A null throwable means success here and leads straight to checkout. A non-null one dismisses
     * the loading dialog, records the exception to Crashlytics and shows it to the user.
     */
    private fun reportError(throwable: Throwable?) {
        if (throwable == null) {
            AppUtils.proceedToCheckout(basketActivity)
        } else {
            LoadingDialog.dismissLoading()
            FirebaseCrashlytics.getInstance().recordException(throwable)
            AppUtils.showErrorException(basketActivity, throwable)
        }
    }

    /**
     * Does nothing when there is no basket. Otherwise it starts loadProducts for recommendations
     * and then does the rest on an IO coroutine. That coroutine fetches delivery info for Delivery
     * or Dispatch baskets and, for logged-in users, builds the reward list.
     */
    fun refreshBasket() {
        basket?.run {
            loadProducts()
            // Captured by the coroutine and published in finally, so it stays empty when the user
            // is logged out or any step throws.
            var list = emptyList<LoyaltyReward>()
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val basket = basketModel.basket!!
                    // Delivery info is fetched only for Delivery or Dispatch modes; other modes
                    // keep the current storeCallback.
                    if (basket.getDeliveryMode() == LegacyDeliveryMode.Delivery || basketModel.basket!!.getDeliveryMode() == LegacyDeliveryMode.Dispatch) {
                        basketActivity.storeCallback = BasketManager.getInstance().deliveryInfo
                    }
                    MenuManager.getInstance().getCategories(store)
                    if (NomNomApplication.isLoggedIn()) {
                        val loyaltyApi = NomNomApplication.getComponent().loyaltyApi()
                        // A loyalty activity matches an available reward when the activity's
                        // description equals the reward's name.
                        list = pairMatching(loyaltyApi.fetchActivities(), BasketManager.getInstance().availableRewards) { activity, loyaltyReward ->
                            activity.description == loyaltyReward.name
                        }
                            .distinctBy { (_, loyaltyReward) -> loyaltyReward.reference }
                            .map { (activity, loyaltyReward) ->
                                loyaltyReward.apply {
                                    imageUrl = activity.category
                                    description = activity.type
                                    name = activity.description
                                }
                            }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                } finally {
                    // Runs on the main thread even after a failure, so the list is swapped and the
                    // views redrawn on the UI thread in every case.
                    withContext(Dispatchers.Main) {
                        loyaltyRewards.clear()
                        loyaltyRewards.addAll(list)
                        basketActivity.refreshBasketViews()
                    }
                }
            }
        }
    }

    /**
     * Switches the product adapter to edit mode and sets a custom title view. It returns true so
     * the action mode is created.
     */
    fun startActionMode(mode: ActionMode, menu: Menu): Boolean {
        AppUtils.tintMenuIcons(menu, R.color.colorAction)
        basketActivity.productAdapter.setEditing(true)
        val mInflater = basketActivity.layoutInflater
        val customView = mInflater.inflate(R.layout.toolbar_actionbar, null)
        val mTitleTextView = customView.findViewById<TextView>(R.id.actionBarTitle)
        mTitleTextView.text = basketActivity.getString(R.string.basketActionModeTitle)
        mode.customView = customView
        return true
    }

    fun onViewClicked(v: View, activity: Activity) {
        // Compares the clicked view by identity with the continue button, which acts like back. A
        // RewardCardView opens its reward detail screen, and any other view is ignored.
        when (v) {
            basketActivity.findViewById<View>(R.id.continueButton) -> basketActivity.onBackPressed()
            is RewardCardView -> BasketRewardDetailActivity.open(activity, v.reward)
        }
    }

    fun showLoyaltyRewards() {
        basketActivity.setAvailableRewards(loyaltyRewards)
    }

    fun showCoupon() {
        basket?.let {
            // Passes null when the basket has no coupon; nothing is set when there is no basket.
            basketActivity.setPromoCode(it.coupon?.couponCode)
        }
    }

    fun openCheckout(context: Context) {
        // The elvis return leaves the order details unchanged when there is no basket.
        basketActivity.setOrderDetailsData(basketModel.orderDetails(basket ?: return, context))
    }

    fun notifyProductsChanged() {
        basketActivity.productAdapter.notifyDataSetChanged()
    }

    fun redeemReward(loyaltyReward: LoyaltyReward) {
        LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.pleaseWait))
        // On success it redraws through mView. On failure it shows the error and logs the reward
        // id and error message to analytics.
        ConnectivityMonitor.runWithCallback(RedeemRewardAction(loyaltyReward), object : ConnectivityCallback {
            override fun run(e: Throwable?) {
                LoadingDialog.dismissLoading()
                if (e != null) {
                    AppUtils.showErrorException(basketActivity, e)
                    AnalyticsLogger.getInstance().logRewardErrorInCart(loyaltyReward.rewardId, e.message)
                } else
                    mView?.refreshBasketViews()
            }
        })
    }

    fun updateDeliveryMode(deliveryMode: Persistable) {
        if (basket != null) {
            // Converts the persisted mode to the legacy enum before sending it. The call is made
            // on BasketManager's basket, not on basketModel.
            val legacyDeliveryMode = LegacyDeliveryMode.fromNomNomMode(deliveryMode)
            // Registered with BasePresenter through addSubscription. doOnSubscribe shows the
            // loading dialog when work starts, and both the success and error handlers dismiss it.
            addSubscription(
                BasketObservables.setDeliveryMode(BasketManager.getInstance().basket, legacyDeliveryMode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.pleaseWait))
                    }
                    .subscribe({
                        LoadingDialog.dismissLoading()
                        mView?.refreshBasketViews()
                    }, {
                        LoadingDialog.dismissLoading()
                        showError(it)
                    })
            )
        }
    }

    fun applyPromoCode(promoCode: String) {
        LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.basket_product_apply_promo_code_status))
        ConnectivityMonitor.runWithCallback(ThrowingRunnable {
            // Works as a toggle. If a coupon discount is already applied (for example
            // couponDiscount 2.5), the discounts are removed and promoCode is ignored. Only a
            // discount of 0 applies the new code.
            if (basket?.couponDiscount!! > 0) {
                BasketManager.getInstance().removeDiscounts()
            } else {
                BasketManager.getInstance().applyPromoCode(promoCode)
            }
        }, object : ConnectivityCallback {
            override fun run(e: Throwable?) {
                LoadingDialog.dismissLoading()
                if (e != null) {
                    AppUtils.showErrorException(basketActivity, e)
                }
            }
        })
    }

    fun changeStore(store: Store) {
        LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.pleaseWait))
        ConnectivityMonitor.runWithCallback(SetStoreAction(store), object : ConnectivityCallback {
            override fun run(e: Throwable?) {
                LoadingDialog.dismissLoading()
                if (e != null) {
                    AppUtils.showErrorException(basketActivity, e)
                }
            }
        })
    }

    fun placeOrder(activity: Activity, deliveryApt: String, deliveryInstructions: String) {
        basket?.run {
            // An empty basket only shows a message and never opens the loading dialog.
            if (products.isEmpty()) {
                DialogUtils.showMessage(basketActivity, basketActivity.getString(R.string.basketAddItems))
                return
            }
            LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.pleaseWait))
            ConnectivityMonitor.runWithCallback(ThrowingRunnable {
                // Delivery details are saved only when the basket has a delivery address; the
                // basket is then recalculated.
                deliveryAddress?.run { basketModel.saveDeliveryDetails(deliveryApt, deliveryInstructions) }
                BasketManager.getInstance().recalculateBasket()
            }, object : ConnectivityCallback {
                override fun run(e: Throwable?) {
                    // When recalculation fails with OloException and rewards are applied, the
                    // first applied reward is removed before reporting. The original exception e
                    // is reported, not e1, so the reward removal's own outcome is not shown.
                    if (e is OloException) {
                        if (appliedRewards.isNotEmpty()) {
                            ConnectivityMonitor.runWithCallback(ThrowingRunnable {
                                BasketManager.getInstance().removeReward(appliedRewards[0])
                            }, object : ConnectivityCallback {
                                override fun run(e1: Throwable?) {
                                    reportError(e)
                                }
                            })
                        } else {
                            reportError(e)
                        }
                    } else {
                        // Covers success (e is null), which proceeds to checkout, and non-Olo
                        // failures, which are shown as errors.
                        LoadingDialog.dismissLoading()
                        reportError(e)
                    }
                }

            })
        }

    }

    fun increaseProduct(product: BasketProduct) {
        LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.basket_product_increase_status))
        ConnectivityMonitor.runWithCallback(IncreaseQuantityAction(product), object : ConnectivityCallback {
            override fun run(e: Throwable?) {
                LoadingDialog.dismissLoading()
                if (e != null) {
                    AppUtils.showErrorException(basketActivity, e)
                }
            }
        })
    }

    fun decreaseProduct(product: BasketProduct) {
        // A product at quantity 1 is removed instead of decreased, so DecreaseQuantityAction never
        // runs for it.
        if (product.quantity == 1) {
            removeProduct(product)
        } else {
            LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.basket_product_decrease_status))
            ConnectivityMonitor.runWithCallback(DecreaseQuantityAction(product), object : ConnectivityCallback {
                override fun run(e: Throwable?) {
                    LoadingDialog.dismissLoading()
                    if (e != null) {
                        AppUtils.showErrorException(basketActivity, e)
                    }
                }
            })
        }
    }

    fun removeProduct(product: BasketProduct) {
        // SaveProductsAction takes a list, so the single product is wrapped in one.
        val products = ArrayList<BasketProduct>()
        products.add(product)
        LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.productRemoveStatus))
        ConnectivityMonitor.runWithCallback(SaveProductsAction(products), object : ConnectivityCallback {
            override fun run(e: Throwable?) {
                LoadingDialog.dismissLoading()
                if (e != null) {
                    AppUtils.showErrorException(basketActivity, e)
                }
            }
        })
    }

    fun updateBasketSummary() {
        val basket = basketModel.basket
        if (basket != null) {
            // A discount under 0.01 counts as no rewards: 0.004 gives null, while 1.50 is passed
            // on as 1.50.
            val orderData = OrderTotalData(
                tax = basket.salesTax,
                total = basket.total,
                subtotal = basket.subtotal,
                rewards = if (basket.discount < 0.01) null else basket.discount,
                deliveryFee = basket.deliveryFee,
            )
            basketActivity.setOrderTotalData(orderData)
            val submitButton = basketActivity.findViewById<NomNomButton>(R.id.checkoutButton)
            submitButton.visibility = View.VISIBLE
        } else {
            // Without a basket, empty totals are shown and the checkout button is hidden.
            basketActivity.setOrderTotalData(OrderTotalData())
            val submitButton = basketActivity.findViewById<NomNomButton>(R.id.checkoutButton)
            submitButton.visibility = View.GONE
        }
    }

    /**
     * One receiver handles all four SDK basket events; basketReceiver tells them apart.
     */
    fun registerReceivers() {
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketUpdated)
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketSubmitted)
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketStoreChanged)
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketDeleted)
    }

    fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == com.olo.bostonmarket.R.id.delete) {
            deleteBasket()
        }
        // Returns true for every item, including items other than delete.
        return true
    }

    private fun deleteBasket() {
        // Only shows the confirmation dialog, and only when a basket exists; the deletion itself
        // is not done here.
        basket ?: return
        basketActivity.showInfoDialog()
    }

    val basketReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Submitted or deleted baskets leave the screen. A store change hides the loading
            // dialog and reloads everything. An update only redraws the views. Any other action
            // reloads everything.
            if (BroadcastHelper.isAction(intent, SdkEvent.BasketSubmitted.`val`) ||
                BroadcastHelper.isAction(intent, SdkEvent.BasketDeleted.`val`)
            ) {
                basketActivity.goToDashboard()
            } else if (BroadcastHelper.isAction(intent, SdkEvent.BasketStoreChanged.`val`)) {
                basketActivity.hideLoading()
                refreshBasket()
            } else if (BroadcastHelper.isAction(intent, SdkEvent.BasketUpdated.`val`)) {
                basketActivity.refreshBasketViews()
            } else {
                refreshBasket()
            }
        }
    }

    fun selectStore(store: Store, deliveryMode: LegacyDeliveryMode) {
        // doOnTerminate dismisses the loading dialog after both success and error, so neither
        // handler has to do it.
        addSubscription(
            BasketObservables.updateBasket(basket, store, deliveryMode, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    LoadingDialog.showLoading(basketActivity, basketActivity.getString(R.string.pleaseWait))
                }
                .doOnTerminate { LoadingDialog.dismissLoading() }
                .subscribe({
                    mView.refreshBasketViews()
                }, { showError(it) })
        )
    }

    private fun showError(e: Throwable) {
        // Logs with a fixed tag before showing the error to the user.
        ErrorLogger.logError(e, "handleError")
        AppUtils.showErrorException(basketActivity, e)
    }

    fun loadProducts() {
        // Does nothing without a basket. Otherwise it prices the basket in the background and
        // keeps only the categories and products that pass the cross-sell filters for that priced
        // basket.
        basket?.run {
            val products = mutableListOf<Product>()
            val categories = mutableMapOf<Any?, Any?>()
            ConnectivityMonitor.runInBackground(ThrowingRunnable {
                val priceBasket = CheckoutManager.getInstance().priceBasket(this)
                val rawCategories = MenuManager.getInstance().getCategories(store)

                Observable.from(rawCategories)
                    .filter(CrossSellCategoryFilter<ProductCategory, Boolean>(priceBasket))
                    .toList()
                    .toBlocking()
                    .firstOrDefault(ArrayList<ProductCategory>())
                    .run {
                        categories.putAll(ProductCategory.getParsedProductCategories(this as List<ProductCategory>))
                    }

                val rawProducts = MenuManager.getInstance().getProducts(store)
                Observable.from(rawProducts)
                    .filter(CrossSellProductFilter<Product, Boolean>(priceBasket))
                    .toList()
                    .toBlocking()
                    .firstOrDefault(ArrayList<Product>())
                    .run {
                        products.addAll(this as Collection<Product>)
                    }

                // The filtered products are copied into a MenuItem2 list and shown on the main
                // thread, since this block runs in the background.
                ConnectivityMonitor.runOnMainThread(ConnectivityCallback {
                    basketActivity.showRecommendations(ArrayList<MenuItem2>(products))
                })
            })
        }
    }

    companion object

}
