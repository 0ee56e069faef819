/*
 * Validates and saves the profile edits sent by AccountSettingsActivity, and decides when its save
 * button may be enabled. saveProfile runs four field checks. Only when all pass does it hide the
 * keyboard, show the loading dialog and start executeRequest, which updates the profile on a
 * background job and logs an analytics event. Every view call goes through mView?., so it is
 * skipped whenever no view is attached.
 */
package com.seltatix.apps.stock.views.profile.accountsettings

import com.seltatix.NomNomCoreSDK.manager.RepositoryRegistry
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.apps.stock.utils.RxUtils
import com.seltatix.apps.stock.views.common.BasePresenter
import com.seltatix.nomnom.a.a.e.userproperty.EmailUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.LocaleUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NameUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.PhoneUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.UserPropertyCollection
import com.seltatix.nomnom.a.a.e.userproperty.getValue as getUserProperty
import com.seltatix.nomnom.android.common.utils.ValidationUtils
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.model.ComponentHolder
import com.seltatix.nomnom.model.Profile

class AccountSettingsPresenter : BasePresenter<AccountSettingsView>() {

    fun saveProfile(firstName: String, lastName: String, email: String, phoneNum: String) =
        if (validateFields(firstName, lastName, email, phoneNum)) {
            // The four strings become components of one UserPropertyCollection, so updateProfile
            // is called once with all of them.
            val components = listOf<Component>(
                EmailUserProperty(firstName),
                PhoneUserProperty(lastName),
                NameUserProperty(email),
                LocaleUserProperty(phoneNum)
            )
            // The keyboard is hidden and the dialog shown before the request is started, so the
            // dialog is already up when a completion callback tries to dismiss it.
            mView?.hideKeyboard()
            mView?.showLoading()
            // The else branch yields Unit, so the expression has a value when validation fails. In
            // that case nothing is sent, and the error set by the failing check stays on screen.
            executeRequest(UserPropertyCollection(components))
        } else
            Unit

    fun openPasswordScreen() = mView?.openUpdatePassword()

    fun enableSaveIfChanged(
        firstName: String,
        lastName: String,
        phoneNum: String,
        email: String
    ) {
        // Example: with a stored firstName of "Ann", typing "Anna" makes this true and enables
        // save. Retyping "Ann" gives false, and the button is left as it is.
        if (isProfileChanged(firstName, lastName, phoneNum, email))
            mView?.enableSaveButton()
    }

    /**
     * This is re-read from RepositoryRegistry on every access, not stored, so each comparison uses
     * whatever the registry holds at that moment.
     */
    val currentUser: Profile?
        get() = RepositoryRegistry.getInstance().getCurrentData()

    fun onViewResumed() {}

    /**
     * This is plain string equality. If currentUser is null, every side compares against null and
     * the result is true. A phone shown with formatting, such as "(555) 123-4567", differs from a
     * stored value without that formatting.
     */
    private fun isProfileChanged(
        firstName: String,
        lastName: String,
        phoneNum: String,
        email: String
    ) = firstName != currentUser?.firstName
            || lastName != currentUser?.lastName
            || email != currentUser?.emailAddress
            || phoneNum != currentUser?.contactNumber

    /**
     * addSubscription registers the job with BasePresenter. The action calls updateProfile with
     * the holder, then logs the name component if the holder contains one. onComplete hides the
     * dialog with animation. onError hides it at once, then shows the error.
     */
    private fun executeRequest(holder: ComponentHolder) = addSubscription(
        RxUtils.runAsync(
            action = {
                NomNomApplication.getComponentFromContext(NomNomApplication.getInstance()).userRepository().updateProfile(holder)
                val name = holder.getUserProperty(NameUserProperty::class)
                if (name != null) {
                    AnalyticsLogger.getInstance().logEditProfile(name)
                }
            },
            onComplete = {
                mView?.hideLoadingAsync()
            },
            onError = { throwable ->
                mView?.run {
                    hideLoadingDialog()
                    showError(throwable)
                }
            }
        )
    )

    /**
     * && stops at the first failure, so each tap shows at most one field's error. Example: an
     * empty first name plus an invalid email shows only the first-name error, and email is checked
     * on a later tap once the name is filled.
     */
    private fun validateFields(
        firstName: String,
        lastName: String,
        email: String,
        phoneNum: String
    ) = validateFirstName(firstName) &&
            validateLastName(lastName) &&
            validateEmail(email) &&
            validatePhone(phoneNum)

    /**
     * also returns the Boolean unchanged and reports a failure to the view as a side effect. The
     * three checks below use the same shape.
     */
    private fun validateFirstName(firstName: String) = ValidationUtils
        .isNotEmpty(firstName)
        .also {
            if (!it) mView?.showFirstNameError()
        }

    private fun validateLastName(lastName: String) = ValidationUtils
        .isNotEmpty(lastName)
        .also { valid ->
            if (!valid) mView?.showLastNameError()
        }

    private fun validateEmail(email: String) = ValidationUtils
        .isValidEmail(email)
        .also { valid ->
            if (!valid) mView?.showEmailError()
        }

    private fun validatePhone(phoneNum: String) = ValidationUtils
        .isValidPhone(phoneNum, 10)
        .also { valid ->
            if (!valid) mView?.showPhoneError()
        }
}
