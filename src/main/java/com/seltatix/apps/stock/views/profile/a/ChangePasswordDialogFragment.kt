/*
 * Full-screen dialog that collects a new password and its confirmation, checks them, and hands
 * them to the profile view model as a property update. onAttach first injects the factory and then
 * takes the view model from the host activity's scope, so the dialog shares that instance with the
 * activity. The save button reads both fields, writes any errors into their TextInputLayouts with
 * accessibility announcements, and sends a request only when both checks pass. Typing in a field
 * clears that field's error.
 */
package com.seltatix.apps.stock.views.profile.a

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.instabug.library.util.SimpleTextWatcher
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.auth.PasswordValidator
import com.seltatix.apps.stock.views.profile.ProfileComponentImpl
import com.seltatix.apps.stock.views.profile.UserProfileViewModel
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.a.a.e.userproperty.ZipUserProperty
import com.seltatix.nomnom.feature.authentication.AuthenticationManager
import com.seltatix.nomnom.feature.authentication.validation.DigitRequiredError
import com.seltatix.nomnom.feature.authentication.validation.LowerCaseRequiredError
import com.seltatix.nomnom.feature.authentication.validation.MinLengthError
import com.seltatix.nomnom.feature.authentication.validation.SpecialCharacterRequiredError
import com.seltatix.nomnom.feature.authentication.validation.UpperCaseRequiredError
import com.seltatix.nomnom.model.ComponentHolder
import javax.inject.Inject

class ChangePasswordDialogFragment : DialogFragment() {

    companion object {
        /**
         * Uses the class name as the fragment tag.
         */
        fun show2(fragmentManager: FragmentManager) {
            ChangePasswordDialogFragment().show(fragmentManager, "ChangePasswordDialogFragment")
        }
    }

    /**
     * Filled by visitProfileDialog in onAttach; it has to be set before the view model lookup on
     * the next step.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: UserProfileViewModel

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View = inflater.inflate(R.layout.boston_change_password_dialog_layout, container, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ProfileComponentImpl.builder()
                .appComponent(NomNomApplication.getComponent())
                .build()
                .visitProfileDialog(this)

        // Activity scope means this returns the same UserProfileViewModel instance the host
        // activity gets. A host that is not a FragmentActivity throws on the cast.
        viewModel = ViewModelProviders.of(context as FragmentActivity, viewModelFactory).get(UserProfileViewModel::class.java)
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.closeButton).apply {
            setOnClickListener {
                dismiss()
            }
            // Builds the close button's spoken label by putting the dialog title into the
            // close-element format string.
            contentDescription = java.lang.String.format(getString(R.string.x_close_element_ada), getString(R.string.boston_change_password))
        }

        requireView().findViewById<Button>(R.id.saveButton).apply {
            setOnClickListener {
                // The text is read when the button is clicked, so it reflects what the user has
                // typed by then.
                val password = requireView().findViewById<TextInputEditText>(R.id.newPassword).text.toString()
                val passwordConfirmation = requireView().findViewById<TextInputEditText>(R.id.confirmPassword).text.toString()
                // If either check fails, the errors are already shown in the layouts and nothing
                // is sent.
                if (validatePasswords(password, passwordConfirmation)) {
                    viewModel.updateUserProperties(buildRequest())
                }
            }
        }

        // Each edit clears the field's error so a stale message does not stay after the user
        // changes the input.
        requireView().findViewById<TextInputEditText>(R.id.newPassword).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(R.id.newPasswordLayout).error = null
            }
        })

        requireView().findViewById<TextInputEditText>(R.id.confirmPassword).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<TextInputLayout>(R.id.confirmPasswordLayout).error = null
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; MATCH_PARENT in both
        // directions makes the dialog fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Both checks always run, so both layouts are updated on one click. For example, a valid
     * password with a different confirmation leaves newPasswordLayout without an error, sets the
     * mismatch message on confirmPasswordLayout, and returns false.
     */
    private fun validatePasswords(password: String, confirmPassword: String): Boolean {
        val validPassword = PasswordValidator.validatePassword(password)

        val newPasswordLayout = requireView().findViewById<TextInputLayout>(R.id.newPasswordLayout).apply {
            error = if (validPassword.isValid) null else {
                // The error is taken from the map under the CityUserProperty key. MinLengthError
                // shows the configured minimum length, and a missing entry or any other error type
                // falls through to the generic message.
                when (val error = validPassword.errors()[CityUserProperty::class]) {
                    is MinLengthError -> getString(R.string.authentication_invalid_password_min_length_long, AuthenticationManager.getConfig().getPasswordRules().getMinPasswordLength())
                    is LowerCaseRequiredError -> getString(R.string.authentication_lower_case_required_description)
                    is UpperCaseRequiredError -> getString(R.string.authentication_upper_case_required_description)
                    is SpecialCharacterRequiredError -> getString(R.string.authentication_special_character_required_description)
                    is DigitRequiredError -> getString(R.string.authentication_digits_required_description)
                    else -> getString(R.string.authentication_wrong_password_validation_description)
                }
            }
        }

        // Announces only a message that is set and not empty, so a valid password stays silent.
        newPasswordLayout.error?.let {
            if (it.isNotEmpty()) newPasswordLayout.announceForAccessibility(newPasswordLayout.error) //ADA
        }

        requireView().findViewById<TextInputLayout>(R.id.confirmPasswordLayout).apply {
            if (password != confirmPassword) {
                error = getString(R.string.password_confirm_password_do_not_match)
                announceForAccessibility(getString(R.string.password_confirm_password_do_not_match))
            } else {
                error = null
            }
        }

        // True only when the validator accepts the password and the two strings are exactly equal.
        return validPassword.isValid && password == confirmPassword
    }

    private fun buildRequest(): ComponentHolder {
        // Reads the fields again instead of taking the values that were validated, so this depends
        // on being called right after validatePasswords inside the same click.
        val password = requireView().findViewById<TextInputEditText>(R.id.newPassword).text.toString()
        val confirmPassword = requireView().findViewById<TextInputEditText>(R.id.confirmPassword).text.toString()
        // The password goes into a ZipUserProperty and the confirmation into a StringUserProperty,
        // in that order.
        return UserPropertyCollection(
                ZipUserProperty(password), StringUserProperty(confirmPassword)
        )
    }
}
