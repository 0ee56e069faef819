/*
 * Shows the checkout order-type tabs for the current basket and closes when there is no basket to
 * show. Each onStart attaches a CheckoutTypePresenter and runs its initView, which sets the title,
 * registers a basket store receiver and fills the pager. The basket field is shared with the
 * presenter, which fills it lazily.
 */
package com.seltatix.apps.stock.views.order.checkout.type

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.NomNomCoreSDK.enums.LegacyDeliveryMode
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.common.FragmentHostActivity
import com.seltatix.apps.stock.views.order.checkout.CheckoutPagerAdapter

class CheckoutTypeActivity : FragmentHostActivity() {

	private lateinit var presenter: CheckoutTypePresenter

	var basket: Basket? = null

	/**
	 * Reads the basket afresh from BasketManager rather than the cached field, and closes the
	 * screen once the basket is gone or holds zero products.
	 */
	private val basketReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			val basket = BasketManager.getInstance().basket
			if (basket == null || basket.totalProductsCount == 0) {
				finish()
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_checkout_type)
		presenter = CheckoutTypePresenter(this)
	}

	override fun onStart() {
		super.onStart()
		presenter.attachView(this)
		presenter.initView()
	}

	override fun onStop() {
		super.onStop()
		presenter.detachView()
	}

	/**
	 * Runs from initView on start and again on every resume. getBasket caches the basket into the
	 * field, which showBasketTabs later dereferences.
	 */
	public override fun setupViews() {
		super.setupViews()
		showTitle(getString(R.string.orderTypeHeader))
		if (this.presenter.getBasket() == null) {
			finish()
		}
	}

	fun registerBasketReceiver() {
		BroadcastHelper.register(
				NomNomApplication.getInstance(),
				basketReceiver,
				SdkEvent.BasketStoreChanged
		)
	}

	fun showBasketTabs() {
		findViewById<TabLayout>(R.id.tabLayout).visibility = View.VISIBLE
		findViewById<ViewPager>(R.id.viewpager).adapter = CheckoutPagerAdapter(supportFragmentManager, this, basket)
		findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
		// Delivery or Dispatch opens the second tab (index 1); any other mode leaves the pager on
		// its first tab.
		val deliveryMode = LegacyDeliveryMode.fromValue(basket!!.deliveryMode)
		if (deliveryMode == LegacyDeliveryMode.Delivery
				|| deliveryMode == LegacyDeliveryMode.Dispatch
		) {
			findViewById<ViewPager>(R.id.viewpager).currentItem = 1
		}
	}

	/**
	 * Reports RESULT_OK with an empty Intent before the default back handling closes the screen.
	 */
	fun goBack() {
		setResult(Activity.RESULT_OK, Intent())
		super.onBackPressed()
	}

	override fun onResume() {
		super.onResume()
		setupViews()
	}

	override fun isCloseButtonShown(): Boolean {
		return true
	}

	override fun onDestroy() {
		super.onDestroy()
		BroadcastHelper.unregister(
				NomNomApplication.getInstance(),
				basketReceiver
		)
	}

	companion object
}
