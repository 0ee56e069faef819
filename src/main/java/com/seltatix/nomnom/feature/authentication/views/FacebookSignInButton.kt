package com.seltatix.nomnom.feature.authentication.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.seltatix.nomnom.feature.authentication.R

/**
 * Facebook-styled 'Sign in with Facebook' button. It is a clickable FrameLayout that
 * inflates the Facebook login button layout into itself.
 *
 * @param context `Context` in which to inflate the layout.
 * @param attrs `AttributeSet` of the XML element inflating this view, if any.
 * @param defStyleAttr Attribute in the current theme that refers to a default style for this view.
 */
class FacebookSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Attaching to this FrameLayout makes the inflated layout a child of it, so the text view is
     * found with findViewById on this view.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.authentication_button_facebook_login, this, true)

        // The whole frame takes clicks, not only the inner views.
        isClickable = true
    }

    /**
     * Sets the text for this Button. The supplied `id` must be a valid
     * string resource id.
     *
     * @param resId Text `resource id`.
     *
     * @see setText
     */
    fun setText(resId: Int) {
        // Needs the layout inflated in init to contain this text view id.
        findViewById<TextView>(R.id.authentication_facebook_login_button_text).setText(resId)
    }

    /**
    * Sets the text for this Facebook Sign-in Button
    *
    * @see android.widget.TextView.setText
    */
    fun setText(text: String) {
        findViewById<TextView>(R.id.authentication_facebook_login_button_text).text = text
    }
}
