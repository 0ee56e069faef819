/*
 * Builds the cancel-account row. createView inflates the row layout, and setupCancelText fills it
 * with HTML text whose link runs the callback given at construction.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.setHtmlWithLink
import com.seltatix.nomnom.feature.profiles.ProfileItem

class CancelAccountItem(val onCancelAccountClick: () -> Unit) : ProfileItem {
    override fun createView(parent: ViewGroup): View {
        // attachToRoot is false, so the inflated row itself is returned for the caller to add.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.boston_cancel_account_profile_item, parent, false)
        setupCancelText(view, parent)
        return view
    }

    private fun setupCancelText(view: View, parent: ViewGroup) {
        // The span forwards taps to onCancelAccountClick and draws the linked text in bold on top
        // of the default link styling.
        val result = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onCancelAccountClick.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = Typeface.DEFAULT_BOLD
            }
        }
        (view as TextView).setHtmlWithLink(parent.context.getString(R.string.boston_profile_item_cancel_account_text), result)
    }
}
