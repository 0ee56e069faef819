/*
 * Builds the sign-up form screen, gathers each filled field into a component collection and hands
 * it to a presenter, which creates the account or enables and disables the submit button. Every
 * edit to the watched fields rebuilds the whole request and asks the presenter to update the
 * button. Submitting sends the same kind of request for account creation. Each field's value is
 * wrapped in a particular property class, and showValidationErrors uses those same classes as keys
 * to find the field whose error to show. The presenter is attached in onStart and detached in
 * onStop, so its callbacks reach this view only while the screen is started.
 */
package com.seltatix.nomnom.feature.authentication.signup

import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout

import com.seltatix.nomnom.a.a.e.userproperty.DateUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.CityUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.GenderUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.pickers.DatePickerHelper
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher
import com.seltatix.nomnom.android.common.utils.ErrorClearingWatcher
import com.seltatix.nomnom.android.common.utils.ErrorMessages
import com.seltatix.nomnom.feature.authentication.AuthenticationManager
import com.seltatix.nomnom.feature.authentication.R
import com.seltatix.nomnom.feature.authentication.validation.DigitRequiredError
import com.seltatix.nomnom.feature.authentication.validation.LowerCaseRequiredError
import com.seltatix.nomnom.feature.authentication.validation.MinLengthError
import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError
import com.seltatix.nomnom.feature.authentication.validation.SpecialCharacterRequiredError
import com.seltatix.nomnom.feature.authentication.validation.UpperCaseRequiredError

import timber.log.Timber

import kotlin.reflect.KClass

import org.joda.time.LocalDate

open class SignUpActivity : ToolbarActivity(), SignUpView {

    /**
     * Assigned in onCreate; any access before that throws, including from watchers, parseBirthday
     * and the lifecycle methods.
     */
    protected lateinit var presenter: SignUpContract<SignUpView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authentication_activity_sign_up)
        // Must run before setupListeners, because the listeners call into the presenter through
        // validateForm and parseBirthday.
        presenter = createPresenter()
        setupListeners()
    }

    /**
     * Subclasses can override this to supply a different presenter.
     */
    open fun createPresenter(): SignUpContract<SignUpView> {
        return SignUpPresenter()
    }

    private fun setupListeners() {
        this.showTitle(getString(R.string.authentication_sign_up_title))
        // The formatter inserts separators into the typed number; addUserProperties strips them
        // again before sending.
        findViewById<EditText>(R.id.phoneNumber).addTextChangedListener(PhoneNumberFormattingTextWatcher())
        findViewById<EditText>(R.id.firstName).addTextChangedListener(CapitalizeFirstWatcher(findViewById<EditText>(R.id.firstName)))
        findViewById<EditText>(R.id.lastName).addTextChangedListener(CapitalizeFirstWatcher(findViewById<EditText>(R.id.lastName)))
        // One shared watcher revalidates on edits to first name, last name, email, password and
        // birthday; phone and zip code edits do not trigger it.
        val formWatcher = FormWatcher()
        findViewById<EditText>(R.id.firstName).addTextChangedListener(formWatcher)
        findViewById<EditText>(R.id.lastName).addTextChangedListener(formWatcher)
        findViewById<EditText>(R.id.emailAddress).addTextChangedListener(formWatcher)
        findViewById<EditText>(R.id.password).addTextChangedListener(formWatcher)
        findViewById<EditText>(R.id.birthday).addTextChangedListener(formWatcher)
        // Opens the picker on the birthday already entered, or on today when the field is empty.
        findViewById<EditText>(R.id.birthday).setOnClickListener { showDatePicker(parseBirthday(LocalDate.now())) }
        findViewById<View>(R.id.createAccount).setOnClickListener {
            submitSignUp()
        }
        // These watchers belong to the fields whose layouts showValidationErrors can mark, so
        // typing in a field removes its error text.
        findViewById<EditText>(R.id.firstName).addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.firstNameLayout)))
        findViewById<EditText>(R.id.lastName).addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.lastNameLayout)))
        findViewById<EditText>(R.id.emailAddress).addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.emailAddressLayout)))
        findViewById<EditText>(R.id.phoneNumber).addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.phoneNumberLayout)))
        findViewById<EditText>(R.id.zipCode).addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.zipCodeLayout)))
        findViewById<EditText>(R.id.password).addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.passwordLayout)))
    }

    /**
     * A field is added only when isFieldFilled is true, so hidden or empty fields send nothing.
     * Each field's property class must stay the same as the key that showValidationErrors checks
     * for it.
     */
    open fun addUserProperties(userProperties: MutableList<Component>) {
        if (FieldValidator.isFieldFilled(findViewById<EditText>(R.id.firstName))) {
            userProperties.add(EmailUserProperty(findViewById<EditText>(R.id.firstName).text!!.toString()))
        }
        if (FieldValidator.isFieldFilled(findViewById<EditText>(R.id.lastName))) {
            userProperties.add(PhoneUserProperty(findViewById<EditText>(R.id.lastName).text!!.toString()))
        }
        if (FieldValidator.isFieldFilled(findViewById<EditText>(R.id.password))) {
            userProperties.add(CityUserProperty(findViewById<EditText>(R.id.password).text!!.toString()))
        }
        if (FieldValidator.isFieldFilled(findViewById<EditText>(R.id.emailAddress))) {
            userProperties.add(NameUserProperty(findViewById<EditText>(R.id.emailAddress).text!!.toString()))
        }
        if (FieldValidator.isFieldFilled(findViewById<EditText>(R.id.phoneNumber))) {
            val originalString = findViewById<EditText>(R.id.phoneNumber).text!!.toString()
            // Keeps digits only, so "(555) 123-4567" becomes "5551234567".
            val phoneNumber = originalString.replace("[^\\d]+".toRegex(), "")
            userProperties.add(LocaleUserProperty(phoneNumber))
        }
        if (FieldValidator.isFieldFilled(findViewById<EditText>(R.id.zipCode))) {
            userProperties.add(GenderUserProperty(findViewById<EditText>(R.id.zipCode).text!!.toString()))
        }
        addBirthdayProperty(userProperties)
    }

    /**
     * Uses hasBirthday instead of isFieldFilled, so a birthday field that is INVISIBLE but not
     * GONE still counts.
     */
    private fun addBirthdayProperty(userProperties: MutableList<Component>) {
        if (hasBirthday()) {
            userProperties.add(
                    DateUserProperty(parseBirthday(LocalDate.now())))
        }
    }

    /**
     * True when the birthday field is not GONE and holds text; an INVISIBLE field with text still
     * passes.
     */
    open fun hasBirthday(): Boolean {
        return findViewById<EditText>(R.id.birthday).visibility != View.GONE && !TextUtils.isEmpty(findViewById<EditText>(R.id.birthday).text!!.toString())
    }

    /**
     * Returns defaultValue for empty text; otherwise the text is parsed with the presenter's
     * clock, which reads the format that onDatePicked writes with the same clock.
     */
    open fun parseBirthday(defaultValue: LocalDate): LocalDate {
        val birthdayText = findViewById<EditText>(R.id.birthday).text!!.toString()
        val date: LocalDate = if (TextUtils.isEmpty(birthdayText)) {
            defaultValue
        } else {
            presenter.clock.parseLocalDate(birthdayText)
        }
        return date
    }

    /**
     * Builds a new list on each call, so repeated validation never piles up stale properties.
     */
    open fun buildSignUpRequest(): ComponentHolder {
        val userProperties = mutableListOf<Component>()
        addUserProperties(userProperties)
        return UserPropertyCollection(userProperties)
    }

    open fun submitSignUp() {
        presenter.createAccount(buildSignUpRequest())
    }

    /**
     * The view is attached before validateForm so the presenter can enable or disable the button
     * during that first check.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.clearSubscriptions()
        validateForm()
    }

    override fun onStop() {
        super.onStop()
        // After this, presenter callbacks have no view to update until the next onStart.
        presenter.detachView()
    }

    /**
     * Every returned result, whatever its request or result code, finishes this screen with a
     * result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        handleResult()
    }

    override fun isCloseButtonShown(): Boolean {
        return true
    }

    open fun handleResult() {
        ActivityNavigator.finishWithResult(this)
    }

    override fun configureSoftInput() {
        ActivityNavigator.configureSoftInput(this)
    }

    override fun enableCreateAccount() {
        findViewById<View>(R.id.createAccount).isEnabled = true
    }

    override fun disableCreateAccount() {
        findViewById<View>(R.id.createAccount).isEnabled = false
    }

    private fun showFirstNameError() {
        findViewById<TextInputLayout>(R.id.firstNameLayout).error = getString(R.string.authentication_validate_need_first_name)
    }

    private fun showLastNameError() {
        findViewById<TextInputLayout>(R.id.lastNameLayout).error = getString(R.string.authentication_validate_need_last_name)
    }

    private fun showEmailError() {
        findViewById<TextInputLayout>(R.id.emailAddressLayout).error = getString(R.string.authentication_validate_need_email)
    }

    /**
     * The min-length message is formatted with the configured minimum length. Any error type not
     * matched here gets the generic password message.
     */
    private fun showPasswordError(validationError: PasswordValidationError) {
        val errorMessage = when (validationError) {
            is MinLengthError -> getString(R.string.authentication_invalid_password_min_length_long,
                    AuthenticationManager.getConfig().getPasswordRules().getMinPasswordLength())
            is LowerCaseRequiredError -> getString(R.string.authentication_lower_case_required_description)
            is UpperCaseRequiredError -> getString(R.string.authentication_upper_case_required_description)
            is SpecialCharacterRequiredError -> getString(R.string.authentication_special_character_required_description)
            is DigitRequiredError -> getString(R.string.authentication_digits_required_description)
            else -> getString(R.string.authentication_wrong_password_validation_description)
        }
        findViewById<TextInputLayout>(R.id.passwordLayout).error = errorMessage
    }

    private fun showZipCodeError() {
        findViewById<TextInputLayout>(R.id.zipCodeLayout).error = getString(R.string.authentication_invalid_zip_code)
    }

    private fun showPhoneError() {
        findViewById<TextInputLayout>(R.id.phoneNumberLayout).error = getString(R.string.authentication_validate_need_phone)
    }

    private fun showBirthdayError() {
        findViewById<TextInputLayout>(R.id.birthdayLayout).error = getString(R.string.authentication_validate_need_b_day)
    }

    override fun showProgress() {
        LoadingDialog.showLoading(this, getString(R.string.authentication_sign_up_please_wait))
    }

    override fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    /**
     * Keys are property classes, each tied to the field that addUserProperties wraps in that
     * class. Only the password entry reads its value, to choose which rule message to show. The
     * alert banner is shown for any call, even with an empty map.
     */
    override fun showValidationErrors(errors: Map<KClass<out Component>, PasswordValidationError>) {
        Timber.d("showValidationAlert($errors)")
        findViewById<View>(R.id.validationAlert).visibility = View.VISIBLE

        if (errors.containsKey(EmailUserProperty::class)) showFirstNameError()
        if (errors.containsKey(PhoneUserProperty::class)) showLastNameError()
        if (errors.containsKey(NameUserProperty::class)) showEmailError()
        if (errors.containsKey(DateUserProperty::class)) showBirthdayError()
        if (errors.containsKey(CityUserProperty::class)) errors[CityUserProperty::class]?.let { showPasswordError(it) }
        if (errors.containsKey(LocaleUserProperty::class)) showPhoneError()
        if (errors.containsKey(GenderUserProperty::class)) showZipCodeError()
    }

    /**
     * Only hides the banner; per-field error texts stay until their error-clearing watchers fire.
     */
    override fun clearErrors() {
        findViewById<View>(R.id.validationAlert).visibility = View.GONE
    }

    override fun onSignUpComplete() {
        // The screen closes only after the loading dialog's dismissal animation finishes.
        LoadingDialog.dismissLoadingAnimated { closeScreen() }
    }

    open fun closeScreen() {
        finish()
    }

    /**
     * A null date falls back to today through LocalDate().
     */
    fun showDatePicker(force: LocalDate?) {
        DatePickerHelper.pickDate(this,
                ::onDatePicked,
                R.string.authentication_date_select_b_day, force ?: LocalDate())
    }

    private fun onDatePicked(datePicker: DatePicker?, date: LocalDate) {
        // Setting the text fires FormWatcher, so picking a date revalidates the form.
        findViewById<EditText>(R.id.birthday).setText(presenter.clock.print(date))
    }

    override fun showError(e: Throwable) {
        AlertDialogs.showAlert(this, ErrorMessages.getMessage(this, e))
    }

    /**
     * Inner class, so afterTextChanged can call the activity's validateForm.
     */
    private inner class FormWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            validateForm()
        }
    }

    /**
     * Runs on every watched edit and in onStart, sending the full current request so the presenter
     * can decide whether the button should be enabled.
     */
    open fun validateForm() {
        presenter.updateSubmitButton(buildSignUpRequest())
    }

    companion object FieldValidator {
        // A field counts only when it exists, is visible and holds some text.
        fun isFieldFilled(editText: TextView?): Boolean {
            // Only VISIBLE passes, so INVISIBLE and GONE fields are both skipped.
            return editText != null && editText.visibility == View.VISIBLE && !TextUtils.isEmpty(editText.text.toString())

        }
    }
}
