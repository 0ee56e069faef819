package com.seltatix.apps.stock.views.profile.accountsettings

import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.profile.password.UpdatePasswordActivity
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher
import kotlinx.android.synthetic.main.activity_update_info.*
import java.util.Locale

class AccountSettingsActivity : ToolbarActivity(), AccountSettingsView {
    private val presenter = AccountSettingsPresenter()

    companion object;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_info)

        setupViews()
    }

    private fun setupViews() {
        showTitle(getString(R.string.profileAccountTitle))

        val user = presenter.currentUser
        if (user != null) {
            showUser(user)
        }

        saveButton.setOnClickListener {
            val firstName = firstName.text.toString()
            val lastName = lastName.text.toString()
            val emailAddress = emailAddress.text.toString()
            val phoneNumber = phoneNumber.text.toString()
            presenter.saveProfile(firstName, lastName, emailAddress, phoneNumber)
        }
        changePassword.setOnClickListener {
            presenter.openPasswordScreen()
        }

        firstName.addTextChangedListener(validationWatcher)
        firstName.addTextChangedListener(CapitalizeFirstWatcher(firstName))
        lastName.addTextChangedListener(validationWatcher)
        lastName.addTextChangedListener(CapitalizeFirstWatcher(lastName))
        phoneNumber.addTextChangedListener(PhoneNumberFormattingTextWatcher())
        phoneNumber.addTextChangedListener(validationWatcher)
    }

    override fun onResume() {
        super.onResume()

        presenter.attachView(this)
        presenter.onViewResumed()
    }

    override fun onStop() {
        super.onStop()

        presenter.detachView()
    }

    override fun showUser(user: Profile) {
        firstName.setText(user.firstName)
        lastName.setText(user.lastName)
        val phone: String = if (user.contactNumber != null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PhoneNumberUtils.formatNumber(
                    user.contactNumber,
                    Locale.US.country
                )
            } else {
                PhoneNumberUtils.formatNumber(user.contactNumber)
            }
        else
            ""
        phoneNumber.setText(phone)
        emailAddress.setText(user.emailAddress)
    }

    override fun showFirstNameError() {
        firstName.error = getString(R.string.validateNeedFirstName)
        firstName.announceForAccessibility(getString(R.string.validateNeedFirstName))
    }

    override fun showLastNameError() {
        lastName.error = getString(R.string.validateNeedLastName)
        lastName.announceForAccessibility(getString(R.string.validateNeedLastName))
    }

    override fun showEmailError() {
        emailAddress.error = getString(R.string.validateNeedEmail)
        emailAddress.announceForAccessibility(getString(R.string.validateNeedEmail))
    }

    override fun showPhoneError() {
        phoneNumber.error = getString(R.string.validateNeedPhone)
        phoneNumber.announceForAccessibility(getString(R.string.validateNeedPhone))
    }

    override fun showError(throwable: Throwable) = AppUtils.showErrorMessage(this, throwable.message)

    override fun showLoading() = LoadingDialog.showLoading(this, getString(R.string.profileUpdatingInfo))

    override fun hideLoadingDialog() = LoadingDialog.dismissLoading()

    override fun hideLoadingAsync() = LoadingDialog.dismissLoadingAnimated(Runnable(::hideLoadingDialog))

    override fun hideKeyboard() = ActivityHelper.hideKeyboard(this)

    override fun openUpdatePassword() = ActivityNavigator.startActivity(this, UpdatePasswordActivity::class.java)

    override fun enableSaveButton() {
        saveButton.isEnabled = true
    }

    private val validationWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val firstName = firstName.text.toString()
            val lastName = lastName.text.toString()
            val phoneNum = phoneNumber.text.toString()
            val email = emailAddress.text.toString()

            presenter.enableSaveIfChanged(firstName, lastName, phoneNum, email)
        }

        override fun afterTextChanged(s: Editable) {

        }
    }
}
