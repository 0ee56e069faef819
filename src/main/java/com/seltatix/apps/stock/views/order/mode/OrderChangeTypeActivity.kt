/*
 * Lets the user switch an existing order between pickup, curbside and delivery, while
 * OrderChangeTypePresenter decides what happens. The presenter is attached in onStart and detached
 * in onStop, and right after attaching it restores the current choice through the select
 * callbacks. Pressing the update button sends the three radio states to the presenter, which can
 * then show loading, report errors, open the delivery screen or close this one. A new intent
 * replaces the stored one before the presenter reads the delivery address again.
 */
package com.seltatix.apps.stock.views.order.mode

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.order.delivery.OrderDeliveryActivity
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.model.DeliveryDetails
import org.parceler.Parcels

class OrderChangeTypeActivity : ToolbarActivity(), OrderChangeTypeView {
    companion object

    /**
     * One presenter lives as long as the activity and is reused across start and stop cycles; only
     * its view link changes.
     */
    private val presenter: OrderChangeTypePresenter = OrderChangeTypePresenter()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_order_type)

        bindViews()
    }

    private fun bindViews() {
        showTitle(getString(R.string.orderChangeTypeTitle))

        val updateButton = findViewById<Button>(R.id.orderUpdateButton)
        updateButton.setOnClickListener(View.OnClickListener {
            // The radio states are read when the button is clicked, not cached, so the presenter
            // gets the current selection.
            val pickupIsChecked = (findViewById<RadioButton>(R.id.radioPickup) as RadioButton).isChecked()
            val curbsideIsChecked = (findViewById<RadioButton>(R.id.radioCurbside) as RadioButton).isChecked()
            val deliveryIsChecked = (findViewById<RadioButton>(R.id.radioDelivery) as RadioButton).isChecked()

            presenter.saveDeliveryMode(pickupIsChecked, curbsideIsChecked, deliveryIsChecked)
        })

        checkPermissions()
    }

    override fun onStart() {
        super.onStart()

        presenter.attachView(this)
        // This comes after attachView so the presenter already has a view to call the select
        // methods on.
        presenter.updateSelection()
    }

    override fun onStop() {
        super.onStop()

        // From here until the next onStart the presenter has no view attached.
        presenter.detachView()
    }

    public override fun isCloseButtonShown(): Boolean {
        return true
    }

    override fun closeScreen() {
        // RESULT_OK tells a caller that started this screen for a result that the change went
        // through.
        setResult(RESULT_OK)
        finish()
    }

    override fun showLoading() {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait))
    }

    override fun hideLoading() {
        LoadingDialog.dismissLoading()
    }

    override fun showError(throwable: Throwable) {
        DialogUtils.showMessage(this, throwable.message)
    }

    fun checkPermissions() {
        AppUtils.configureSoftInput(this)
    }

    override fun selectPickup() {
        (findViewById<RadioButton>(R.id.radioPickup) as RadioButton).setChecked(true)
    }

    override fun selectCurbside() {
        (findViewById<RadioButton>(R.id.radioCurbside) as RadioButton).setChecked(true)
    }

    override fun selectDelivery() {
        (findViewById<RadioButton>(R.id.radioDelivery) as RadioButton).setChecked(true)
    }

    override fun navigateToDelivery() {
        val extras = Bundle()
        // This extra marks the delivery screen as opened to change an order.
        extras.putBoolean("key_is_changing_order", true)

        ActivityNavigator.startActivityWithExtras(this, OrderDeliveryActivity::class.java, extras)
    }

    override fun getDeliveryAddress(): DeliveryDetails {
        // The cast throws when the extra is missing or wraps a type other than DeliveryDetails.
        val unwrap = Parcels.unwrap<Any>(getIntent().getExtras()?.getParcelable<Parcelable>("key_delivery_address"))
        return unwrap as DeliveryDetails
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must run first, or getDeliveryAddress would still read the old intent's
        // extras.
        setIntent(intent)

        presenter.updateDeliveryAddress()
    }
}
