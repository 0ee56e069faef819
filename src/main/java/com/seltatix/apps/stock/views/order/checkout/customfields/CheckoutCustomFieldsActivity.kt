/*
 * Shows the basket custom-fields step of checkout. onCreate sets the layout and creates the
 * presenter, and locks portrait orientation on older Android versions. onStart attaches the
 * presenter; initViews wires the continue button to presenter.onContinueClicked and the close
 * button to presenter.closeActivity. A receiver registered through registerBasketReceiver finishes
 * the screen on basket submission if the basket is null or empty, and onDestroy unregisters it.
 * The companion start method launches the screen from a live activity.
 */
package com.seltatix.apps.stock.views.order.checkout.customfields

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField
import com.seltatix.NomNomCoreSDK.enums.SdkEvent
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.NomNomCoreSDK.migrations.BroadcastHelper
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.views.NomNomButton

class CheckoutCustomFieldsActivity : AppCompatActivity(), View.OnClickListener {
    private var presenter: CheckoutCustomFieldsPresenter? = null
    var customFields: List<BasketCustomField>? = null
    val modelName: String = "BasketCustomField"
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_customfields)
        presenter = CheckoutCustomFieldsPresenter()
        // Portrait is forced only below Android 8.0 (API 26); on newer versions the requested
        // orientation is left unchanged here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun initViews() {
        val nextButton = findViewById<NomNomButton>(R.id.continueButton)
        nextButton.setOnClickListener(this)
        val button = findViewById<NomNomButton>(R.id.continueButton)
        // The continue button is set activated and enabled, so it accepts clicks whatever state
        // the layout gives it.
        button.isActivated = true
        val nextButton2 = findViewById<NomNomButton>(R.id.continueButton)
        nextButton2.isEnabled = true
        val close = findViewById<ImageView>(R.id.closeButton)
        close.setOnClickListener(object : View.OnClickListener {
            /**
             * Called when a view has been clicked.
             */
            override fun onClick(view: View) {
                onCloseClicked()
            }

        })
        // Fills the close-element string with the curbside heading to make the description that
        // screen readers announce.
        val adaCloseMsg = java.lang.String.format(
            getString(R.string.x_close_element_ada),
            getString(R.string.curbside_heading)
        )
        close.contentDescription = adaCloseMsg
    }

    fun onCloseClicked() {
        // Clicks that arrive with no presenter are ignored.
        if (presenter != null) {
            presenter!!.closeActivity()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter!!.attachView(this)
        // attachView runs before attach, matching the order used in the cross-sell screen.
        presenter!!.attach(this)
    }

    override fun onStop() {
        super.onStop()
        presenter!!.detachView()
    }

    private var basketReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only BasketSubmitted is registered, and it finishes only if the basket is null or
            // has 0 products; a submitted basket that still has items keeps the screen open.
            val basket = BasketManager.getInstance().basket

            // If we have no basket or we have an empty basket ?
            if (basket == null || basket.totalProductsCount == 0) {
                finish()
            }
        }
    }

    fun registerBasketReceiver() {
        BroadcastHelper.register(
            NomNomApplication.getInstance(),
            basketReceiver, SdkEvent.BasketSubmitted
        )
    }

    override fun onClick(view: View) {
        // Every click routed to this listener goes to the presenter with its view, so the
        // presenter decides what that view does.
        presenter!!.onContinueClicked(view)
    }

    protected override fun onDestroy() {
        super.onDestroy()
        BroadcastHelper.unregister(NomNomApplication.getInstance(), basketReceiver)
    }

    companion object {
        fun start(activity: Activity?) {
            // A null or finishing activity returns silently, so no screen is launched.
            if (activity == null || activity.isFinishing) {
                return
            }
            ActivityNavigator.startActivity(
                activity,
                CheckoutCustomFieldsActivity::class.java
            )
        }
    }
}
