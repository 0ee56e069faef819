/*
 * Shows the current user's profile in an editable form and passes edits to
 * AccountSettingsPresenter, which calls back through the AccountSettingsView methods. On create,
 * the form is filled from presenter.currentUser and the listeners are wired. The activity attaches
 * itself to the presenter on resume and detaches on stop. Typing in the name or phone fields runs
 * validationWatcher, which asks the presenter whether anything differs from the stored profile.
 * Save reads all four fields and hands them over; the presenter validates them, shows a loading
 * dialog and later reports success or an error.
 */
package com.seltatix.apps.stock.views.profile.accountsettings

import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.profile.password.UpdatePasswordActivity
import com.seltatix.nomnom.model.Profile
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.CapitalizeFirstWatcher
import java.util.Locale

class AccountSettingsActivity : ToolbarActivity(), AccountSettingsView {
    /**
     * Created with the activity. It can reach this screen only between attachView in onResume and
     * detachView in onStop.
     */
    private val presenter = AccountSettingsPresenter()

    companion object;
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_info)

        setupViews()
    }

    private fun setupViews() {
        showTitle(getString(R.string.profileAccountTitle))

        // The fields are filled before any watcher is added below, so these setText calls do not
        // fire validationWatcher or the phone formatter. If currentUser is null, the fields keep
        // whatever the layout gives them.
        val user = presenter.currentUser
        if (user != null) {
            showUser(user)
        }

        // Values are read at click time rather than cached, so the presenter receives exactly what
        // is on screen, including any phone formatting.
        findViewById<View>(R.id.saveButton).setOnClickListener {
            val firstName = findViewById<EditText>(R.id.firstName).text.toString()
            val lastName = findViewById<EditText>(R.id.lastName).text.toString()
            val emailAddress = findViewById<EditText>(R.id.emailAddress).text.toString()
            val phoneNumber = findViewById<EditText>(R.id.phoneNumber).text.toString()
            presenter.saveProfile(firstName, lastName, emailAddress, phoneNumber)
        }
        findViewById<View>(R.id.changePassword).setOnClickListener {
            presenter.openPasswordScreen()
        }

        // Each name field gets validationWatcher plus CapitalizeFirstWatcher, and the phone field
        // gets the platform formatter plus validationWatcher. The email field gets no
        // validationWatcher here, so only the other three fields re-check for changes as the user
        // types.
        findViewById<EditText>(R.id.firstName).addTextChangedListener(validationWatcher)
        findViewById<EditText>(R.id.firstName).addTextChangedListener(CapitalizeFirstWatcher(findViewById<EditText>(R.id.firstName)))
        findViewById<EditText>(R.id.lastName).addTextChangedListener(validationWatcher)
        findViewById<EditText>(R.id.lastName).addTextChangedListener(CapitalizeFirstWatcher(findViewById<EditText>(R.id.lastName)))
        findViewById<EditText>(R.id.phoneNumber).addTextChangedListener(PhoneNumberFormattingTextWatcher())
        findViewById<EditText>(R.id.phoneNumber).addTextChangedListener(validationWatcher)
    }

    override fun onResume() {
        super.onResume()

        // Attaching on every resume reconnects the view, for example after returning from
        // UpdatePasswordActivity, before onViewResumed runs.
        presenter.attachView(this)
        presenter.onViewResumed()
    }

    override fun onStop() {
        super.onStop()

        // This pairs with attachView in onResume. Presenter callbacks go through mView?., so they
        // reach this screen only while it is attached.
        presenter.detachView()
    }

    override fun showUser(user: Profile) {
        findViewById<EditText>(R.id.firstName).setText(user.firstName)
        findViewById<EditText>(R.id.lastName).setText(user.lastName)
        // A null contactNumber becomes an empty field. On API 21 and up the number is formatted
        // with US rules, because Locale.US.country is "US". Older versions fall back to the
        // one-argument overload.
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
        findViewById<EditText>(R.id.phoneNumber).setText(phone)
        findViewById<EditText>(R.id.emailAddress).setText(user.emailAddress)
    }

    override fun showFirstNameError() {
        // Setting error shows the inline error marker on the field, and announceForAccessibility
        // speaks the same message for screen-reader users. The other three show...Error methods
        // follow this pattern.
        findViewById<EditText>(R.id.firstName).error = getString(R.string.validateNeedFirstName)
        findViewById<EditText>(R.id.firstName).announceForAccessibility(getString(R.string.validateNeedFirstName))
    }

    override fun showLastNameError() {
        findViewById<EditText>(R.id.lastName).error = getString(R.string.validateNeedLastName)
        findViewById<EditText>(R.id.lastName).announceForAccessibility(getString(R.string.validateNeedLastName))
    }

    override fun showEmailError() {
        findViewById<EditText>(R.id.emailAddress).error = getString(R.string.validateNeedEmail)
        findViewById<EditText>(R.id.emailAddress).announceForAccessibility(getString(R.string.validateNeedEmail))
    }

    override fun showPhoneError() {
        findViewById<EditText>(R.id.phoneNumber).error = getString(R.string.validateNeedPhone)
        findViewById<EditText>(R.id.phoneNumber).announceForAccessibility(getString(R.string.validateNeedPhone))
    }

    /**
     * throwable.message may be null and is passed to AppUtils unchanged.
     */
    override fun showError(throwable: Throwable) = AppUtils.showErrorMessage(this, throwable.message)

    override fun showLoading() = LoadingDialog.showLoading(this, getString(R.string.profileUpdatingInfo))

    override fun hideLoadingDialog() = LoadingDialog.dismissLoading()

    /**
     * This is used on success. The dialog is dismissed with animation, and hideLoadingDialog is
     * handed over as the Runnable callback. The error path calls hideLoadingDialog directly
     * instead.
     */
    override fun hideLoadingAsync() = LoadingDialog.dismissLoadingAnimated(Runnable(::hideLoadingDialog))

    override fun hideKeyboard() = ActivityHelper.hideKeyboard(this)

    override fun openUpdatePassword() = ActivityNavigator.startActivity(this, UpdatePasswordActivity::class.java)

    /**
     * The presenter calls this once any watched field differs from the stored profile.
     */
    override fun enableSaveButton() {
        findViewById<View>(R.id.saveButton).isEnabled = true
    }

    /**
     * Property initializers run at construction, before onCreate, so this watcher exists when
     * setupViews attaches it. Only onTextChanged does work. Whichever field changed, it reads all
     * four and lets the presenter compare them with the stored profile.
     */
    private val validationWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val firstName = findViewById<EditText>(R.id.firstName).text.toString()
            val lastName = findViewById<EditText>(R.id.lastName).text.toString()
            val phoneNum = findViewById<EditText>(R.id.phoneNumber).text.toString()
            val email = findViewById<EditText>(R.id.emailAddress).text.toString()

            presenter.enableSaveIfChanged(firstName, lastName, phoneNum, email)
        }

        override fun afterTextChanged(s: Editable) {

        }
    }
}
