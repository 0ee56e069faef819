/*
 * Collects a guest's first name, last name, email and phone at checkout and turns them into a
 * User. Watchers attached at construction format the phone, capitalize the names and clear each
 * field's error as the user types. findFirstInvalidLayout runs the four private validators, which
 * set error text on failing fields, and reports the topmost failing layout. Sign-in state from the
 * application decides whether the form is shown and whether it is validated at all.
 */
package com.seltatix.apps.stock.views.order.checkout

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.seltatix.NomNomCoreSDK.Models.User
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.CheckoutFormBinding
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher
import com.seltatix.nomnom.android.common.utils.ErrorClearingWatcher
import com.seltatix.nomnom.android.common.utils.ValidationUtils

class CheckoutGuestLayout : FrameLayout {
    /**
     * Only this constructor assigns binding. The two-argument one delegates here, so binding is
     * set before any other member can use it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.row_checkout_guest,
            this,
            true
        )
        // Each name field gets two watchers, one capitalizing and one clearing errors. The phone
        // field gets formatting plus error clearing.
        binding.phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        binding.firstName.addTextChangedListener(CapitalizeFirstWatcher(binding.firstName))
        binding.lastName.addTextChangedListener(CapitalizeFirstWatcher(binding.lastName))

        // remove red shadow etc as user types
        binding.firstName.addTextChangedListener(
            ErrorClearingWatcher(
                findViewById<View>(
                    R.id.firstNameLayout
                ) as TextInputLayout
            )
        )
        binding.lastName.addTextChangedListener(
            ErrorClearingWatcher(
                findViewById<View>(
                    R.id.lastNameLayout
                ) as TextInputLayout
            )
        )
        binding.phoneNumber.addTextChangedListener(
            ErrorClearingWatcher(
                findViewById<View>(
                    R.id.phoneNumberLayout
                ) as TextInputLayout
            )
        )
        binding.emailAddress.addTextChangedListener(
            ErrorClearingWatcher(
                findViewById<View>(
                    R.id.emailAddressLayout
                ) as TextInputLayout
            )
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val binding: CheckoutFormBinding

    /**
     * The listener becomes the binding's actions variable. The layout, not this class, decides
     * what calls it.
     */
    fun setListener(listener: CheckoutGuestListener) {
        binding.setActions(listener)
    }

    fun updateGuestVisibility() {
        // Signed-in users skip the guest form entirely.
        val isLoggedIn = NomNomApplication.isLoggedIn()
        binding.root.visibility = if (isLoggedIn) GONE else VISIBLE
    }

    fun findFirstInvalidLayout(): View? {
        var err: TextInputLayout? = null
        // A signed-in user never fails guest validation, so null here means either the form is not
        // in use or every field passed.
        if (NomNomApplication.isLoggedIn()) {
            return null
        }

        // fields are checked bottom-up so the topmost invalid one wins
        if (!validatePhone()) {
            // Every validator runs even after one fails, so all invalid fields show their error,
            // and only the returned layout depends on this order. For example, with a bad phone
            // and a bad last name, both get errors and the last-name layout is returned.
            err = findViewById<View>(R.id.phoneNumberLayout) as TextInputLayout
        }

        if (!validateEmail()) {
            err = findViewById<View>(R.id.emailAddressLayout) as TextInputLayout
        }

        if (!validateLastName()) {
            err = findViewById<View>(R.id.lastNameLayout) as TextInputLayout
        }

        if (!validateFirstName()) {
            err = findViewById<View>(R.id.firstNameLayout) as TextInputLayout
        }

        return err
    }

    private fun validateFirstName(): Boolean {
        val valid = ValidationUtils.isValidName(binding.firstName.text.toString())
        if (!valid) {
            binding.firstNameLayout.error =
                NomNomApplication.getInstance().getString(R.string.validateNeedFirstName)
        }
        return valid
    }

    private fun validateLastName(): Boolean {
        val valid = ValidationUtils.isValidName(binding.lastName.text.toString())
        if (!valid) {
            binding.lastNameLayout.error =
                NomNomApplication.getInstance().getString(R.string.validateNeedLastName)
        }
        return valid
    }

    private fun validateEmail(): Boolean {
        val valid = ValidationUtils.isValidEmail(binding.emailAddress.text.toString())
        if (!valid) {
            binding.emailAddressLayout.error =
                NomNomApplication.getInstance().getString(R.string.validateNeedEmail)
        }
        return valid
    }

    private fun validatePhone(): Boolean {
        // The text checked includes whatever separators the formatting watcher inserted.
        val valid = ValidationUtils.isValidPhone(
            binding.phoneNumber.text.toString(),
            10
        )
        if (!valid) {
            binding.phoneNumberLayout.error =
                NomNomApplication.getInstance().getString(R.string.validateNeedPhone)
        }
        return valid
    }

    val phoneNumberEdit: EditText
        get() = binding.phoneNumber

    /**
     * No validation happens here, and text is copied as typed, even if empty. Callers should
     * therefore check findFirstInvalidLayout first.
     */
    fun getGuestUser(): User {
        val user = User()
        user.setFirstName(binding.firstName.text.toString())
        user.setLastName(binding.lastName.text.toString())
        user.setEmailAddress(binding.emailAddress.text.toString())
        user.setContactNumber(binding.phoneNumber.text.toString())
        return user
    }
}
