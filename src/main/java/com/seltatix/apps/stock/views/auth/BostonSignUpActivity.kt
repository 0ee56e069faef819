/*
 * Sign-up screen that extends the shared SignUpActivity with zip code, password confirmation,
 * terms, email consent and SMS consent fields, and tracks which AuthSource opened it. Callers
 * build the launch intent through createIntent or startFrom, which store the AuthSource as a
 * serializable extra. The authenticatedFrom property reads that extra back for the presenter and
 * for the log-in link. After the base onCreate, setupViews binds the extra views, attaches link
 * spans and hooks edits and checkbox changes to validateForm. On submission addUserProperties
 * appends one component per extra field, and showValidationErrors routes a StringUserProperty
 * error to the confirm-password layout.
 */
package com.seltatix.apps.stock.views.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.LegalLinks
import com.seltatix.apps.stock.utils.enableLinkMovementMethod
import com.seltatix.apps.stock.utils.setHtmlWithLinks
import com.seltatix.apps.stock.views.dashboard.DashboardActivity
import com.seltatix.apps.stock.managers.userdata.LoyaltyProperty
import com.seltatix.nomnom.a.a.e.userproperty.BooleanUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.NotifyUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.BooleanFlagUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.StringUserProperty
import com.seltatix.nomnom.a.a.e.userproperty.EmptyStringUserProperty
import com.seltatix.nomnom.model.Component
import com.seltatix.nomnom.android.common.startActivity
import com.seltatix.nomnom.android.common.utils.ErrorClearingWatcher
import com.seltatix.nomnom.feature.authentication.validation.PasswordValidationError
import com.seltatix.nomnom.feature.authentication.signup.SignUpActivity
import com.seltatix.nomnom.feature.authentication.signup.SignUpContract
import com.seltatix.nomnom.feature.authentication.signup.SignUpView

import kotlin.reflect.KClass

import org.joda.time.LocalDate

class BostonSignUpActivity: SignUpActivity() {
    companion object {
        private const val AUTHENTICATED_FROM_KEY = "AUTHENTICATED_FROM_KEY"

        /**
         * Span that cancels the widget's pending input events before running its action. A tap on
         * a link then does not also fire the TextView's own click listener; for the terms text
         * that listener toggles the checkbox, which would flip on every link tap without the
         * cancel.
         */
        private class FunctionClickableSpan(private val action: () -> Unit): ClickableSpan() {
            override fun onClick(widget: View) {
                widget.cancelPendingInputEvents()
                action()
            }
            /**
             * Keeps the base link colour and adds underline and fake bold, which draws bold
             * strokes without needing a bold typeface.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.apply {
                    isUnderlineText = true
                    isFakeBoldText = true
                }
            }
        }

        /**
         * Public factory that exposes the private span type only as a plain ClickableSpan.
         */
        fun createClickableSpan(action: () -> Unit): ClickableSpan =
            FunctionClickableSpan(action)

        /**
         * This is the only place the extra key is written, so an intent built any other way leaves
         * authenticatedFrom with nothing to read; JvmStatic lets Java callers reach it as a static
         * method.
         */
        @JvmStatic
        fun createIntent(context: Context, authenticatedFrom: AuthSource): Intent =
                Intent(
                        context,
                        BostonSignUpActivity::class.java
                )
                        .putExtra(
                                AUTHENTICATED_FROM_KEY,
                                authenticatedFrom
                        )

        /**
         * Starts the activity with the same intent createIntent builds.
         */
        fun startFrom(activity: Activity, authenticatedFrom: AuthSource) =
                activity.startActivity(
                        createIntent(
                                context = activity,
                                authenticatedFrom = authenticatedFrom
                        )
                )
    }

    private lateinit var zipCodeView: TextView
    private lateinit var passwordView: TextView
    private lateinit var confirmPasswordView: TextView
    private lateinit var acceptTermsAndConditionsCheckBox: CheckBox
    private lateinit var acceptTermsAndConditionsTextView: TextView
    private lateinit var acceptEmailMessagesCheckBox: CheckBox
    private lateinit var acceptSmsMessagesCheckBox: CheckBox
    private lateinit var smsLegalView: TextView

    /**
     * Reads the extra on every access rather than caching it. A missing extra yields null and the
     * non-null cast then throws, so the activity must be launched through createIntent or
     * startFrom.
     */
    private val authenticatedFrom: AuthSource
        get() = intent.getSerializableExtra(AUTHENTICATED_FROM_KEY) as AuthSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    /**
     * Hands the launch AuthSource to SignUpHandler.
     */
    override fun createPresenter(): SignUpContract<SignUpView> = SignUpHandler(authenticatedFrom)

    private fun setupViews() {
        zipCodeView                      = findViewById(com.olo.bostonmarket.R.id.zipCode)
        passwordView                     = findViewById(R.id.password)
        confirmPasswordView              = findViewById(R.id.passwordConfirmPassword)
        acceptTermsAndConditionsCheckBox = findViewById(R.id.boston_sign_up_terms_and_conditions_checkbox)
        acceptTermsAndConditionsTextView = findViewById(R.id.boston_sign_up_terms_and_conditions_text)
        acceptEmailMessagesCheckBox      = findViewById(R.id.boston_sign_up_send_me_emails)

        acceptSmsMessagesCheckBox        = findViewById(R.id.boston_sign_up_send_me_text_updates)
        smsLegalView                     = findViewById(R.id.boston_signup_sms_legal_copy)

        setupPrivacyText()

        // Any check change re-runs validateForm, so validation follows the terms box.
        acceptTermsAndConditionsCheckBox.setOnCheckedChangeListener { _, _ ->
            validateForm()
        }
        // Tapping the label outside its link spans toggles the box; FunctionClickableSpan cancels
        // this toggle for taps that land on the links.
        acceptTermsAndConditionsTextView.setOnClickListener { acceptTermsAndConditionsCheckBox.toggle() }

        findViewById<TextView>(R.id.boston_sign_up_already_have_an_account_log_in)
                .setOnClickListener {
                    // The log-in screen receives the same AuthSource, so the original entry point
                    // carries over when the user switches from sign-up to log-in.
                    startActivity(
                            BostonLogInActivity.createIntent(
                                    context = this,
                                    authenticatedFrom = authenticatedFrom
                            )
                    )
                }
        // Phone number and confirm password share one watcher that calls validateForm after each
        // edit; the password and zip fields get no watcher here.
        findViewById<TextView>(com.olo.bostonmarket.R.id.phoneNumber)
            .addTextChangedListener(textWatcher)
        confirmPasswordView
                .addTextChangedListener(textWatcher)

        setupSmsLegal()

        findViewById<FrameLayout>(R.id.birthdayContainer).setOnClickListener {
            showDatePicker(parseBirthday(LocalDate.now()))
        }

        // Inside apply, this is the TextInputLayout, so the error-clearing watcher targets the
        // same layout that showValidationErrors puts the mismatch message on.
        findViewById<TextInputLayout>(R.id.passwordConfirmPasswordLayout)
            .apply {
                confirmPasswordView.addTextChangedListener(ErrorClearingWatcher(this))
            }
    }
    /**
     * Initialised at construction, so it already exists when setupViews registers it from
     * onCreate, even though it is declared after that method.
     */
    private val textWatcher = object: TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            validateForm()
        }
    }

    private fun setupSmsLegal() {
        val termsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LegalLinks.openPrivacyPolicy(this@BostonSignUpActivity)
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LegalLinks.openSmsTerms(this@BostonSignUpActivity)
            }
            // A bold typeface marks the link words while the base class keeps its link colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
        // Only the SMS terms link is attached to the legal copy
        smsLegalView.setHtmlWithLinks(getString(R.string.sms_legal_copy), listOf(privacyClick))
    }

    /**
     * Builds the consent sentence by formatting the two link phrases into a template, then spans
     * each phrase at its first occurrence. Each phrase must appear in the formatted text, because
     * indexOf returns -1 otherwise and setSpan rejects that range. For example, a privacy phrase
     * at index 20 with length 14 gets a span from 20 up to 34.
     */
    private fun setupPrivacyText() {
        val privacyPolicy = getString(R.string.boston_sign_up_privacy_policy_link_text)
        val termsAndConditions = getString(R.string.boston_sign_up_privacy_terms_conditions_text)
        val privacyPolicyAndTermsAndConditionsText = getString(
                R.string.i_have_read_and_accepted_the_privacy_policy_and_terms_amp_conditions,
                privacyPolicy,
                termsAndConditions
        )

        SpannableString(privacyPolicyAndTermsAndConditionsText).apply {
            setSpan(
                    createClickableSpan {
                        LegalLinks.openPrivacyPolicy(this@BostonSignUpActivity)
                    },
                    indexOf(privacyPolicy),
                    indexOf(privacyPolicy) + privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                    createClickableSpan {
                        LegalLinks.openTermsAndConditions(this@BostonSignUpActivity)
                    },
                    indexOf(termsAndConditions),
                    indexOf(termsAndConditions) + termsAndConditions.length,
                    0
            )
        }.let {
            acceptTermsAndConditionsTextView.text = it
            acceptTermsAndConditionsTextView.enableLinkMovementMethod()
        }
    }

    /**
     * Adds to the base components: the zip only when non-empty, then the confirm-password text,
     * terms acceptance, email consent, SMS consent and a loyalty flag, always in that order.
     */
    override fun addUserProperties(userProperties: MutableList<Component>) {
        super.addUserProperties(userProperties)

        // isEmpty treats only null or zero length as empty, so a zip made of spaces is still sent.
        if (!TextUtils.isEmpty(zipCodeView.text)) {
            userProperties.add(EmptyStringUserProperty(zipCodeView.text.toString()))
        }

        // The confirm-password text is wrapped in StringUserProperty; showValidationErrors relies
        // on that class as the key for a mismatch.
        userProperties.add(StringUserProperty(confirmPasswordView.text.toString()))
        userProperties.add(
                BooleanUserProperty(
                        acceptTermsAndConditionsCheckBox.isChecked
                )
        )
        userProperties.add(BooleanFlagUserProperty(acceptEmailMessagesCheckBox.isChecked))
        userProperties.add(NotifyUserProperty(acceptSmsMessagesCheckBox.isChecked))
        // Loyalty is always sent as true; no view in this class controls it.
        userProperties.add(LoyaltyProperty(true))
    }

    /**
     * After the base class shows its errors, an entry keyed by StringUserProperty, which is the
     * confirm-password component from addUserProperties, puts the mismatch message on that field's
     * layout.
     */
    override fun showValidationErrors(errors: Map<KClass<out Component>, PasswordValidationError>) {
        super.showValidationErrors(errors)
        if (errors.containsKey(StringUserProperty::class)) {
            findViewById<TextInputLayout>(R.id.passwordConfirmPasswordLayout).apply {
                error = getString(R.string.password_confirm_password_do_not_match)
            }
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        
        // Shows the "continue as guest" action in the toolbar
        findViewById<View>(R.id.toolbarContainer).findViewById<Button>(R.id.boston_toolbar_menu_action_button)?.apply {
            // Runs only when the button is found; the ?. call skips the whole block otherwise.
            visibility = View.VISIBLE
            text = getString(R.string.sign_up_continue_as_guest)
            // Continuing as guest opens the dashboard and finishes this activity, so Back from the
            // dashboard does not return to sign-up.
            setOnClickListener {
                startActivity(DashboardActivity::class.java)
                finish()
            }
        }
    }

    override fun onSignUpComplete() {
        // The dashboard is started before the base completion handling runs.
        startActivity(DashboardActivity::class.java)
        super.onSignUpComplete()
    }

    /**
     * Fills the close-element template with the sign-up title to form the close control's
     * description.
     */
    override fun getCloseDescription(): String = String.format(
        getString(R.string.x_close_element_ada),
            getString(R.string.signUpTitle))
}
