/*
 * Contract for account settings: it shows the profile, per-field and general errors, and loading,
 * which can be hidden as a dialog or asynchronously. It also hides the keyboard, opens password
 * update and enables saving.
 */
package com.seltatix.apps.stock.views.profile.accountsettings

import com.seltatix.nomnom.model.Profile

/**
 * The account settings form as [AccountSettingsPresenter] drives it.
 */
interface AccountSettingsView {
    fun showUser(user: Profile)

    fun showFirstNameError()

    fun showLastNameError()

    fun showEmailError()

    fun showPhoneError()

    fun showError(throwable: Throwable)

    fun showLoading()

    fun hideLoadingDialog()

    fun hideLoadingAsync()

    fun hideKeyboard()

    fun openUpdatePassword()

    fun enableSaveButton()
}
