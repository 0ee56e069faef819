/*
 * Shows a cross-sell step before checkout, built from a category map and a product list that it
 * unwraps from the launch intent extras. On each start the presenter is attached and its
 * bindActivity calls back into setupViews and registerReceivers, so views and receivers are set up
 * only after onCreate has filled the data. One receiver closes the screen when the basket becomes
 * null or empty, or is submitted. The continue button hands off to AppUtils.proceedToCheckout, and
 * the receiver is unregistered in onDestroy.
 */
package com.seltatix.apps.stock.views.order.checkout.crosssell

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.Product
import com.seltatix.NomNomCoreSDK.Models.ProductCategory
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.order.Menu.MenuSectionAdapter
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.decorations.EdgeVerticalSpacingItemDecoration
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.views.NomNomButton
import org.parceler.Parcels
import rx.Subscription

class CheckoutCrossSellActivity : ToolbarActivity(), View.OnClickListener {
    private var presenter: CheckoutCrossSellPresenter? = null
    private var subscription: Subscription? = null
    private lateinit var menuAdapter: MenuSectionAdapter
    /**
     * A LinkedHashMap keeps categories in insertion order; the empty default is replaced in
     * onCreate by the unwrapped extra.
     */
    private var categories: LinkedHashMap<String, List<ProductCategory>> = LinkedHashMap()
    private var products: List<Product> = ArrayList()

    /**
     * One receiver serves both registered events and picks its action by checking the intent's
     * event value.
     */
    private var basketReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BroadcastHelper.isAction(intent, SdkEvent.BasketStoreChanged.`val`)) {
                val basket = BasketManager.getInstance().basket

                // If we have no basket or we have an empty basket ?
                if (basket == null || basket.totalProductsCount == 0) {
                    finish()
                }
            } else if (BroadcastHelper.isAction(intent, SdkEvent.BasketSubmitted.`val`)) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_cross_sell)
        val bundle = ActivityNavigator.getIntentExtras(this@CheckoutCrossSellActivity)
        // The extras must be stored under the same categoriesKey and productsKey strings defined
        // in the companion object.
        categories =
            Parcels.unwrap<LinkedHashMap<String, List<ProductCategory>>>(bundle?.getParcelable<Parcelable>(categoriesKey))
        products = Parcels.unwrap<List<Product>>(bundle?.getParcelable<Parcelable>(productsKey))
        // Created here because onStart and onStop use it with !!, so onCreate must run first.
        presenter = CheckoutCrossSellPresenter()
    }

    override fun onStart() {
        super.onStart()
        // attachView runs before bindActivity, which then builds the views and registers the
        // receivers.
        presenter!!.attachView(this)
        presenter!!.bindActivity(this)
    }

    override fun onStop() {
        super.onStop()
        // Only the view is detached; the receivers stay registered until onDestroy.
        presenter!!.detachView()
    }

    protected override fun isCloseButtonShown(): Boolean {
        return false
    }

    /**
     * Reached through the presenter's bindActivity, so categories and products must already hold
     * the unwrapped extras when the adapter is built.
     */
    public fun setupViews() {
        val nextButton = findViewById<NomNomButton>(R.id.continueButton)
        nextButton.setOnClickListener(this)
        showTitle(getString(R.string.checkoutCrossSellTitle))
        menuAdapter = MenuSectionAdapter(this, categories, products, false)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = menuAdapter
        // Spacing values are given as 0 and 10 dp and converted to pixels.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            EdgeVerticalSpacingItemDecoration(
                ActivityHelper.dpToPx(0),
                ActivityHelper.dpToPx(10)
            )
        )
    }

    /**
     * Both events go to the same receiver on the application instance, which is the same context
     * used to unregister it.
     */
    fun registerReceivers() {
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketStoreChanged)
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketSubmitted)
    }

    override fun onClick(view: View) {
        // The click is matched by identity against the continue button, so clicks from any other
        // view do nothing.
        if (view === findViewById<View>(R.id.continueButton)) {
            AppUtils.proceedToCheckout(this)
        }
    }

    override fun onDestroy() {
        cancelSubscription()
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), basketReceiver)
    }

    /**
     * Does nothing when no subscription is held or it is already unsubscribed.
     */
    protected fun cancelSubscription() {
        if (subscription != null) {
            if (!subscription!!.isUnsubscribed) {
                subscription!!.unsubscribe()
            }
        }
    }

    companion object {
        /**
         * Keys under which the launching code must place the wrapped categories and products.
         */
        private const val categoriesKey = "categories"
        private const val productsKey = "products"
    }
}
