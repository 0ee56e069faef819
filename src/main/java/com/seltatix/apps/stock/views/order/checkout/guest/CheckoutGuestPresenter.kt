/*
 * Handles the guest checkout form for CheckoutGuestActivity by keeping a direct reference to it
 * rather than using the generic view. bindActivity must run first, because every field getter and
 * validator dereferences that activity. On Continue, all three fields are validated, each failing
 * field gets its own error, and a User holding the entered values is passed to proceedToPayment.
 */
package com.seltatix.apps.stock.views.order.checkout.guest

import android.view.View
import com.rengwuxian.materialedittext.MaterialEditText
import com.seltatix.NomNomCoreSDK.Models.User
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.ValidationUtils

class CheckoutGuestPresenter : BasePresenter<Any?>() {
    /**
     * Set by bindActivity; all later members assume it is non-null.
     */
    private var activity: CheckoutGuestActivity? = null

    fun bindActivity(checkoutGuestActivity: CheckoutGuestActivity) {
        activity = checkoutGuestActivity
        // Fills the form from a saved user when one is found; with none, the fields keep their
        // current text.
        populateFields()
        checkoutGuestActivity.registerReceivers()
        checkoutGuestActivity.setupViews()
        checkoutGuestActivity.enableContinue()
    }

    fun onContinueClicked(v: View, checkoutGuestActivity: CheckoutGuestActivity) {
        // Identity comparison against the Continue button filters out clicks from any other view.
        if (v === checkoutGuestActivity.findViewById<View>(R.id.continueButton)) {
            if (validateAll()) {
                ActivityHelper.hideKeyboard(checkoutGuestActivity)
                val user = User()
                user.setFirstName(firstName)
                user.setLastName(lastName)
                user.setEmailAddress(email)
                checkoutGuestActivity.proceedToPayment(user)
            }
        }
    }

    private fun populateFields() {
        val user = loadSavedUser()
        if (user != null) {
            activity!!.findViewById<MaterialEditText>(R.id.firstName).setText(user.firstName)
            activity!!.findViewById<MaterialEditText>(R.id.lastName).setText(user.lastName)
            activity!!.showUser(user)
        }
    }

    /**
     * Reads the field text on every access and falls back to an empty string when the text is
     * null, so validation receives a string either way.
     */
    private val firstName: String
        get() = if (activity!!.findViewById<MaterialEditText>(R.id.firstName).text != null) {
            activity!!.findViewById<MaterialEditText>(R.id.firstName).text.toString()
        } else {
            ""
        }

    private val lastName: String
        get() = if (activity!!.findViewById<MaterialEditText>(R.id.lastName).text != null) {
            activity!!.findViewById<MaterialEditText>(R.id.lastName).text.toString()
        } else {
            ""
        }

    private val email: String
        get() = if (activity!!.findViewById<MaterialEditText>(R.id.emailAddress).text != null) {
            activity!!.findViewById<MaterialEditText>(R.id.emailAddress).text.toString()
        } else {
            ""
        }

    private fun validateAll(): Boolean {
        val isValidFirstName = validateFirstName()
        val isValidLastName = validateLastName()
        val isValidEmail = validateEmail()
        // All three validators run before the results are combined, so a form with an empty first
        // name and a bad email shows both errors at once instead of stopping at the first.
        return isValidFirstName && isValidLastName && isValidEmail
    }

    private fun validateFirstName(): Boolean {
        val isValid = ValidationUtils.isNotEmpty(firstName)
        if (!isValid) {
            activity!!.findViewById<MaterialEditText>(R.id.firstName)
                .setError(activity!!.getString(R.string.validateNeedFirstName))
        }
        return isValid
    }

    private fun validateLastName(): Boolean {
        val isValid = ValidationUtils.isNotEmpty(lastName)
        if (!isValid) {
            activity!!.findViewById<MaterialEditText>(R.id.lastName)
                .setError(activity!!.getString(R.string.validateNeedLastName))
        }
        return isValid
    }

    private fun validateEmail(): Boolean {
        // Email format rules come from ValidationUtils; a failure sets the error on the email
        // field.
        val isValid = ValidationUtils.isValidEmail(email)
        if (!isValid) {
            activity!!.findViewById<MaterialEditText>(R.id.emailAddress)
                .setError(activity!!.getString(R.string.validateNeedEmail))
        }
        return isValid
    }

    private fun loadSavedUser(): User? {
        return null
    }
}
