/*
 * Shows a guest checkout form for first name, last name and email, and passes valid input on to
 * payment. The presenter drives setup: each onStart attaches it and calls bindActivity, which
 * fills saved data, registers the basket receiver, wires the Continue button and enables it.
 * Clicks go back to the presenter, which validates the fields and calls proceedToPayment. A basket
 * broadcast receiver closes the screen once the basket is missing or has no products, and it is
 * unregistered in onDestroy.
 */
package com.seltatix.apps.stock.views.order.checkout.guest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.rengwuxian.materialedittext.MaterialEditText
import com.seltatix.NomNomCoreSDK.Models.User
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher

class CheckoutGuestActivity : ToolbarActivity(), View.OnClickListener {
    override fun isCloseButtonShown() = true
    /**
     * Created in onCreate, so it is already non-null when onStart, onStop and the click handler
     * use it with !!.
     */
    private var presenter: CheckoutGuestPresenter? = null
    private var basketReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        // Fires on basket store changes and on basket submission; any event that leaves no basket
        // or zero products ends the checkout screen.
        override fun onReceive(context: Context, intent: Intent) {
            val checkoutService: BasketManager = BasketManager.getInstance()
            val basket = checkoutService.basket
            if (basket == null || basket.totalProductsCount == 0) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_guest)
        presenter = CheckoutGuestPresenter()
    }

    override fun onStart() {
        super.onStart()
        presenter!!.attachView(this)
        // Runs the whole screen setup, so it repeats each time the activity is started again.
        presenter!!.bindActivity(this)
    }

    override fun onStop() {
        super.onStop()
        presenter!!.detachView()
    }

    fun registerReceivers() {
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketStoreChanged)
        BroadcastHelper.register(NomNomApplication.getInstance(), basketReceiver, SdkEvent.BasketSubmitted)
    }

    fun setupViews() {
        findViewById<Button>(R.id.continueButton).setOnClickListener(this)
        setupNameWatchers()
        showTitle(getString(R.string.checkoutTitle))
    }

    private fun setupNameWatchers() {
        // Each name field gets a watcher built around that same field.
        findViewById<MaterialEditText>(R.id.firstName)
            .addTextChangedListener(CapitalizeFirstWatcher(findViewById<MaterialEditText>(R.id.firstName)))
        findViewById<MaterialEditText>(R.id.lastName)
            .addTextChangedListener(CapitalizeFirstWatcher(findViewById<MaterialEditText>(R.id.lastName)))
    }

    fun showUser(user: User) {
        val email = user.communicationEmail()
        findViewById<MaterialEditText>(R.id.emailAddress).setText(email)
    }

    fun enableContinue() {
        findViewById<Button>(R.id.continueButton).isActivated = true
        findViewById<Button>(R.id.continueButton).isEnabled = true
        findViewById<MaterialEditText>(R.id.emailAddress).isActivated = false
    }

    fun proceedToPayment(user: User) {
        AppUtils.proceedToCheckout(this)
    }

    override fun onClick(v: View) {
        // The presenter checks that v is the Continue button, so other clicks routed here are
        // ignored.
        presenter!!.onContinueClicked(v, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), basketReceiver)
    }

    companion object {
    }
}
