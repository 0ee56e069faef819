/*
 * Log-in screen that passes input and clicks to a LoginPresenter and carries out the presenter's
 * calls through LoginView. onCreate builds the presenter and wires up the fields and buttons.
 * onStart attaches the view, and onStop detaches it. disableInputs and showProgress lock the form
 * behind a loading dialog; showError undoes that and shows an alert. Subclasses can supply another
 * presenter, sign-up route, accessibility title or guest button.
 */
package com.seltatix.nomnom.feature.authentication.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.AlertDialogs
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ErrorClearingWatcher
import com.seltatix.nomnom.android.common.utils.ErrorMessages
import com.seltatix.nomnom.feature.authentication.AuthenticationManager
import com.seltatix.nomnom.feature.authentication.R

/**
 * The log-in form: e-mail and password, with the ways to sign up or reset the password.
 */
open class LogInActivity : ToolbarActivity(), LoginView {

    protected lateinit var presenter: LoginPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authentication_activity_log_in)
        // The presenter is created before any listener is set, since reading the lateinit field
        // earlier throws.
        presenter = createPresenter()
        showTitle(getString(R.string.authentication_log_in_activity_title))
        // By default this passes back the close description the toolbar already has; subclasses
        // give another text through getAccessibilityTitle.
        setCloseDescription(getAccessibilityTitle())
        addGuestButton()

        val email = findViewById<EditText>(R.id.emailAddress)
        val password = findViewById<EditText>(R.id.password)
        // One watcher serves both fields and always sends both texts, so the presenter gets the
        // whole form whichever field changed.
        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                presenter.onInputChanged(email.text.toString(), password.text.toString())
            }
        }
        email.addTextChangedListener(inputWatcher)
        password.addTextChangedListener(inputWatcher)
        // Each field also gets a watcher bound to its own layout, the layout that showEmailError
        // and showPasswordError put errors on.
        email.addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.emailAddressLayout)))
        password.addTextChangedListener(ErrorClearingWatcher(findViewById<TextInputLayout>(R.id.passwordLayout)))

        findViewById<View>(R.id.logIn).setOnClickListener {
            presenter.login(email.text.toString(), password.text.toString())
        }
        findViewById<View>(R.id.forgotPassword).setOnClickListener { presenter.onForgotPassword() }
        // The presenter hears of the click first, then sign-up opens through the navigator or a
        // subclass's route.
        findViewById<View>(R.id.signUp).setOnClickListener {
            presenter.onSignUpClicked()
            openSignUp()
        }
    }

    override fun onStart() {
        super.onStart()
        // Attached in each onStart and detached in each onStop, so the presenter has this view
        // only while the screen is started.
        presenter.attachView(this)
        presenter.resetLoginButton()
        // After each start the presenter gets the fields' current text, the same call the watcher
        // makes on every edit.
        presenter.onInputChanged(findViewById<EditText>(R.id.emailAddress).text.toString(),
                findViewById<EditText>(R.id.password).text.toString())
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun isCloseButtonShown(): Boolean = true

    open fun createPresenter(): LoginPresenter = LoginPresenter()

    open fun openSignUp() {
        AuthenticationManager.getNavigator().openSignUp(this)
    }

    open fun getAccessibilityTitle(): String = getCloseDescription()

    open fun addGuestButton() {}

    override fun showError(throwable: Throwable) {
        // Undoes disableInputs: it dismisses the dialog and re-enables both fields and the button,
        // then shows the error's message.
        hideProgress()
        findViewById<View>(R.id.emailAddress).isEnabled = true
        findViewById<View>(R.id.password).isEnabled = true
        enableLoginButton()
        AlertDialogs.showAlert(this, ErrorMessages.getMessage(this, throwable))
    }

    override fun showEmailError() {
        findViewById<TextInputLayout>(R.id.emailAddressLayout).error = getString(R.string.authentication_validate_need_email)
    }

    override fun showPasswordError() {
        findViewById<TextInputLayout>(R.id.passwordLayout).error = getString(R.string.authentication_wrong_password_validation_description)
    }

    override fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    override fun showProgress() {
        LoadingDialog.showLoading(this, getString(R.string.authentication_log_in_please_wait))
    }

    override fun disableInputs() {
        findViewById<View>(R.id.emailAddress).isEnabled = false
        findViewById<View>(R.id.password).isEnabled = false
        disableLoginButton()
    }

    override fun navigateToHome() {
        // Dismisses the loading dialog and closes this screen; home itself is not opened here.
        hideProgress()
        finish()
    }

    override fun enableLoginButton() {
        findViewById<View>(R.id.logIn).isEnabled = true
    }

    override fun disableLoginButton() {
        findViewById<View>(R.id.logIn).isEnabled = false
    }

    override fun navigateToForgotPassword() {
        AuthenticationManager.getNavigator().openForgotPassword(this)
    }
}
