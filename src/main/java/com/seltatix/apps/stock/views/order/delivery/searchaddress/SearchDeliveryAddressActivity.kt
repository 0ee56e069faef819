/*
 * Collects a delivery address in a form and hands it to SearchDeliveryAddressPresenter, which
 * answers through the SearchDeliveryAddressView callbacks implemented here. The prefilled address
 * and the isFixing flag arrive as intent extras written by start, and they are read back through
 * the getters below. On each onStart the presenter is attached and given the extra address. It is
 * detached in onStop, so it only drives the screen while the screen is started. Button clicks
 * rebuild a fresh DeliveryDetails from the current field text, and the presenter then validates
 * it, saves or geocodes it, and navigates.
 */
package com.seltatix.apps.stock.views.order.delivery.searchaddress

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.rengwuxian.materialedittext.MaterialEditText
import com.seltatix.NomNomCoreSDK.Models.Basket
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.order.basket.BasketActivity
import com.seltatix.apps.stock.views.order.delivery.ModifiedDeliveryAddress
import com.seltatix.apps.stock.views.order.delivery.selectstore.DeliverSelectStoreActivity
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.DialogUtils
import com.seltatix.nomnom.model.DeliveryDetails
import org.parceler.Parcels

class SearchDeliveryAddressActivity : ToolbarActivity(), SearchDeliveryAddressView {

    private lateinit var presenter: SearchDeliveryAddressPresenter

    /**
     * Recomputed on every access by unwrapping the Parceler wrapper that start stores under the
     * same key.
     */
    private val deliveryAddress: DeliveryDetails?
        get() = Parcels.unwrap(ActivityNavigator.getIntentExtras(this).getParcelable("deliveryAddress"))

    /**
     * A missing extra reads as false. The value is passed to handleBack, where true deletes the
     * current basket before leaving.
     */
    private val isFixing: Boolean
        get() = ActivityNavigator.getIntentExtras(this).getBoolean("isFixing")

    /**
     * Only dashes and parentheses are removed, so "555-123-4567" becomes "5551234567" (10
     * characters), which passes the presenter's length check.
     */
    private val cleanedPhoneNumber: String
        get() = findViewById<MaterialEditText>(R.id.phoneNumber)!!.text!!.toString()
                .replace("-", "")
                .replace("(", "")
                .replace(")", "")

    override fun isCloseButtonShown(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_delivery_address)
        // The activity is both the view and the Context the presenter uses to build its Geocoder.
        presenter = SearchDeliveryAddressPresenter(this)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        // This runs on every start, but the presenter shows its cached last-submitted form instead
        // of this extra once one exists, so edits survive leaving and returning.
        presenter.loadDeliveryAddress(deliveryAddress)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    /**
     * The unused View parameter matches the click-handler signature. This path writes the address
     * into the basket, and findStore geocodes it instead.
     */
    fun saveAddress(v: View) = presenter.saveAddress(buildDeliveryAddress())

    fun findStore(v: View) = presenter.findStore(buildDeliveryAddress())

    /**
     * The presenter decides between navigateBack and closeActivity, and it may clear the basket
     * first when isFixing is set.
     */
    override fun onBackPressed() = presenter.handleBack(isFixing)

    override fun showAddress(deliveryAddress: DeliveryDetails) {
        findViewById<MaterialEditText>(R.id.building)!!.setText(deliveryAddress.building)
        findViewById<MaterialEditText>(R.id.address)!!.setText(deliveryAddress.streetAddress)
        findViewById<MaterialEditText>(R.id.city)!!.setText(deliveryAddress.city)
        findViewById<MaterialEditText>(R.id.zipCode)!!.setText(deliveryAddress.zipCode)
        findViewById<MaterialEditText>(R.id.deliveryInstruction)!!.setText(deliveryAddress.specialInstructions)
        findViewById<MaterialEditText>(R.id.phoneNumber)!!.setText(deliveryAddress.phoneNumber)
    }

    override fun showSaveButton() = findViewById<Button>(R.id.saveButton)!!.setVisibility(View.VISIBLE)

    override fun hideSaveButton() = findViewById<Button>(R.id.saveButton)!!.setVisibility(View.GONE)

    override fun showFindButton() = findViewById<Button>(R.id.findButton)!!.setVisibility(View.VISIBLE)

    override fun hideFindButton() = findViewById<Button>(R.id.findButton)!!.setVisibility(View.GONE)

    override fun showLoading() = LoadingDialog.showLoading(this, getString(R.string.pleaseWait))

    override fun hideLoading() = LoadingDialog.dismissLoading()

    /**
     * The message is set as the field error and also announced so screen-reader users hear which
     * field failed.
     */
    override fun showCityError() {
        val city = findViewById<MaterialEditText>(R.id.city)!!
        city.error = getString(R.string.validateNeedCity)
        city.announceForAccessibility(getString(R.string.validateNeedCity))
    }

    override fun showZipError() {
        val zipCode = findViewById<MaterialEditText>(R.id.zipCode)!!
        zipCode.error = getString(R.string.validateNeedZip)
        zipCode.announceForAccessibility(getString(R.string.validateNeedZip))
    }

    override fun showPhoneError() {
        val phoneNumber = findViewById<MaterialEditText>(R.id.phoneNumber)!!
        phoneNumber.error = getString(R.string.validateNeedPhone)
        phoneNumber.announceForAccessibility(getString(R.string.validateNeedPhone))
    }

    override fun showError(e: Exception) = DialogUtils.showMessage(this, e.message)

    override fun openBasket(basket: Basket) = BasketActivity.launch(this, basket)

    /**
     * This calls super so the default back behaviour runs; calling the overridden onBackPressed
     * would route straight back into the presenter.
     */
    override fun navigateBack() = super.onBackPressed()

    override fun closeActivity() = finish()

    /**
     * The constructor takes building, city, street, zip, phone and instructions in that order,
     * which differs from the on-screen field order in showAddress. The phone is the cleaned value,
     * so validation counts digits without separators.
     */
    private fun buildDeliveryAddress(): DeliveryDetails = ModifiedDeliveryAddress(
            0,
            findViewById<MaterialEditText>(R.id.building)!!.text!!.toString(),
            findViewById<MaterialEditText>(R.id.city)!!.text!!.toString(),
            findViewById<MaterialEditText>(R.id.address)!!.text!!.toString(),
            findViewById<MaterialEditText>(R.id.zipCode)!!.text!!.toString(),
            cleanedPhoneNumber,
            findViewById<MaterialEditText>(R.id.deliveryInstruction)!!.text!!.toString())

    override fun showLocationNotFound() =
            DialogUtils.showMessage(this, getString(R.string.unable_to_find_location))

    override fun navigateToSelectStore(deliveryAddress: DeliveryDetails) =
            DeliverSelectStoreActivity.start(this, deliveryAddress, false)

    companion object {

        // Does nothing when there is no activity or it is already finishing. The extra keys must
        // match the ones read by the deliveryAddress and isFixing getters.
        fun start(activity: Activity?, deliveryAddress: DeliveryDetails?, isFixing: Boolean) {
            if (activity != null && !activity.isFinishing) {
                val bundle = Bundle()
                bundle.putParcelable("deliveryAddress", Parcels.wrap(deliveryAddress))
                bundle.putBoolean("isFixing", isFixing)
                ActivityNavigator.startActivityWithExtras(activity,
                        SearchDeliveryAddressActivity::class.java, bundle)
            }
        }
    }
}
