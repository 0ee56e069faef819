/*
 * Shows a checkout sign-up form that combines a guest profile from the fragment arguments with the
 * password, confirm-password and checkbox inputs into a property collection for
 * CheckoutSignUpValidator. Each password edit or terms toggle rebuilds that collection and passes
 * it to updateSubmitButton, while the create-account button passes it to createAccount. The
 * fragment implements SignUpView and attaches itself to the validator in onStart and detaches in
 * onStop, so the validator can call back to toggle the button, show progress, errors and field
 * messages, and open the dashboard. Create it through newInstance, because building a request
 * force-unwraps the guest profile taken from its arguments.
 */
package com.seltatix.apps.stock.views.order.checkout.basket

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.CheckoutSignupBinding
import com.seltatix.apps.stock.managers.userdata.LoyaltyProperty
import com.seltatix.apps.stock.utils.LegalLinks
import com.seltatix.apps.stock.utils.setHtmlWithLinks
import com.seltatix.apps.stock.utils.enableLinkMovementMethod
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity
import com.seltatix.apps.stock.views.dashboard.DashboardActivity
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.a.a.e.userproperty.BooleanFlagUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty as ConfirmPasswordUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.FirstNameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LastNameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NotifyUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty as PasswordUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.BooleanUserProperty as TermsAcceptedUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ErrorMessages
import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError
import com.seltatix.nomnom.feature.authentication.signup.SignUpActivity
import com.seltatix.nomnom.feature.authentication.signup.SignUpView
import org.parceler.Parcels
import kotlin.reflect.KClass

class CheckoutSignUpFragment : Fragment(), SignUpView {

    companion object {
        val GUEST_USER_KEY = "CheckoutSignUpFragment.guestUser"

        /**
         * Wraps the profile with Parceler so the Bundle can hold it; getGuestUser reads it back
         * with the same key.
         */
        fun newInstance(guestUser: Profile) = CheckoutSignUpFragment().apply {
            arguments = Bundle().apply {
                putParcelable(GUEST_USER_KEY, Parcels.wrap(guestUser))
            }
        }
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CheckoutSignupBinding
    private val validator = CheckoutSignUpValidator()
    /**
     * Shared by both password fields; only afterTextChanged acts, re-running the submit-button
     * check after every edit.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) = submitAccountUpdate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckoutSignupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.createAccountButton.setOnClickListener { submitSignUp() }
        // Toggling the terms box re-runs the same button check as a password edit.
        binding.termsCheckBox.setOnCheckedChangeListener { _, _ -> submitAccountUpdate() }
        binding.password.addTextChangedListener(textWatcher)
        binding.confirmPassword.addTextChangedListener(textWatcher)
        setupLegalText()
    }

    @SuppressWarnings("CheckResult")
    private fun submitSignUp() {
        validator.createAccount(buildSignUpRequest())
    }

    /**
     * Builds a fresh list on every call, so each check sees the current field values, then wraps
     * it as the ComponentHolder the validator reads.
     */
    private fun buildSignUpRequest(): ComponentHolder = ArrayList<Component>().also {
        addSignUpFields(it)
    }.let {
        UserPropertyCollection(it)
    }

    private fun addSignUpFields(userProperties: MutableList<Component>) {
        // Every guest field is force-unwrapped, so a missing name, email or phone throws
        // NullPointerException before any validation runs.
        val guestUser = getGuestUser()!!
        userProperties.apply {
            add(FirstNameUserProperty(guestUser.firstName!!))
            add(LastNameUserProperty(guestUser.lastName!!))
            add(EmailUserProperty(guestUser.emailAddress!!))
            add(PhoneUserProperty(guestUser.contactNumber!!))
            add(TermsAcceptedUserProperty(binding.termsCheckBox.isChecked))
            // The one email opt-in checkbox feeds two separate properties.
            add(BooleanFlagUserProperty(binding.signUpEmailCheckbox.isChecked))
            add(NotifyUserProperty(binding.signUpEmailCheckbox.isChecked))
            add(LoyaltyProperty(true))
            // Password properties are added only when SignUpActivity.isFieldFilled accepts the
            // field, so isFormComplete stays false until both fields pass.
            if (SignUpActivity.isFieldFilled(binding.password)) add(PasswordUserProperty(binding.password.text!!.toString()))
            if (SignUpActivity.isFieldFilled(binding.confirmPassword)) {
                add(ConfirmPasswordUserProperty(binding.confirmPassword.text.toString()))
            }
        }
    }

    private fun getGuestUser(): Profile? = Parcels.unwrap<Profile>(arguments?.getParcelable(GUEST_USER_KEY))

    @SuppressWarnings("CheckResult")
    private fun submitAccountUpdate() {
        validator.updateSubmitButton(buildSignUpRequest())
    }

    override fun onSignUpComplete() {
        ActivityNavigator.startActivity(activity, DashboardActivity::class.java)
    }

    override fun disableCreateAccount() {
        binding.createAccountButton.isEnabled = false
    }

    override fun enableCreateAccount() {
        binding.createAccountButton.isEnabled = true
    }

    override fun configureSoftInput() {
        // Throws if the fragment is no longer attached to an activity.
        ActivityNavigator.configureSoftInput(activity!!)
    }

    override fun clearErrors() {
        binding.password.error = null
        binding.confirmPassword.error = null
        binding.termsCheckBox.error = null
    }

    override fun showError(e: Throwable) {
        AlertDialogs.showErrorMessage(activity, ErrorMessages.getMessage(activity, e))
    }

    override fun showProgress() {
        LoadingDialog.showLoading(activity, getString(R.string.pleaseWait))
    }

    override fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    /**
     * Maps each error key back to its field and ignores keys for other property types; a field
     * with no error keeps any earlier message until clearErrors runs.
     */
    override fun showValidationErrors(errors: Map<KClass<out Component>, PasswordValidationError>) {
        if (errors.containsKey(PasswordUserProperty::class)) showPasswordError()
        if (errors.containsKey(ConfirmPasswordUserProperty::class)) showConfirmPasswordError()
        if (errors.containsKey(TermsAcceptedUserProperty::class)) showTermsError()
    }

    /**
     * Sets the inline error and also announces it, so screen-reader users hear the message.
     */
    private fun showPasswordError() {
        binding.password.apply {
            error = getString(R.string.invalid_password)
            announceForAccessibility(getString(R.string.invalid_password))
        }
    }

    private fun showConfirmPasswordError() {
        binding.confirmPassword.apply {
            error = getString(R.string.invalid_confirm_password)
            announceForAccessibility(getString(R.string.invalid_confirm_password))
        }
    }

    private fun showTermsError() {
        binding.termsCheckBox.apply {
            error = getString(R.string.mandatory_tc)
            announceForAccessibility(getString(R.string.mandatory_tc))
        }
    }

    /**
     * Fills both link labels into one sentence, then finds each label with indexOf and covers it
     * with a clickable span; a label starting at index 20 with length 14 gets a span over
     * characters 20 to 34.
     */
    private fun setupLegalText() {
        val privacyPolicy = getString(R.string.boston_sign_up_privacy_policy_link_text)
        val termsAndConditions = getString(R.string.boston_sign_up_privacy_terms_conditions_text)
        val fullText = getString(
            R.string.i_have_read_and_accepted_the_privacy_policy_and_terms_amp_conditions,
            privacyPolicy,
            termsAndConditions
        )
        val spannableString = SpannableString(fullText)

        spannableString.setSpan(
            BostonSignUpActivity.createClickableSpan { LegalLinks.openPrivacyPolicy(activity!!) },
            fullText.indexOf(privacyPolicy), fullText.indexOf(privacyPolicy) + privacyPolicy.length,
            0
        )
        spannableString.setSpan(
            BostonSignUpActivity.createClickableSpan { LegalLinks.openTermsAndConditions(activity!!) },
            fullText.indexOf(termsAndConditions),
            fullText.indexOf(termsAndConditions) + termsAndConditions.length, 0
        )

        // Passes the spanned sentence to the checkbox through enableLinkMovementMethod.
        binding.termsCheckBox.enableLinkMovementMethod(spannableString)

        // The separate SMS legal copy gets one span, which opens the terms page.
        val clickableSpan = BostonSignUpActivity.createClickableSpan { LegalLinks.openTermsAndConditions(activity!!) }
        binding.legalCopy.setHtmlWithLinks(getString(R.string.sms_legal_copy), listOf(clickableSpan))
    }

    override fun onStart() {
        super.onStart()
        // Attaches this fragment as the view each time it starts, then calls clearSubscriptions;
        // the matching detachView in onStop limits the attachment to the started state.
        validator.apply {
            attachView(this@CheckoutSignUpFragment)
            clearSubscriptions()
        }
    }

    override fun onStop() {
        super.onStop()
        validator.detachView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
