/*
 * Builds a row of legal copy whose HTML string carries two bold links. One link opens the terms
 * and the other opens the privacy page, both through LegalLinks. createView inflates the layout,
 * then setupLegalText attaches both spans to the text view inside it.
 */
package com.seltatix.apps.stock.views.profile.zipcode

import android.app.Activity
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.LegalLinks
import com.seltatix.apps.stock.utils.setHtmlWithLinks
import com.seltatix.nomnom.android.common.views.NomNomTextView
import com.seltatix.nomnom.feature.profiles.ProfileItem

class LegalCopyItem : ProfileItem {

    override fun createView(parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.boston_legal_copy_profile_item, parent, false)
        setupLegalText(view, parent)
        return view
    }

    /**
     * Opens the terms using the parent's context, which is cast to Activity, so the row must be
     * hosted in an Activity or a tap throws.
     */
    class TermsSpan(private val parent: ViewGroup) : ClickableSpan() {
        override fun onClick(widget: View) {
            LegalLinks.openTerms(parent.context as Activity)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Works like TermsSpan, with the same Activity cast, but opens the privacy page.
     */
    class PrivacySpan(private val parent: ViewGroup) : ClickableSpan() {
        override fun onClick(widget: View) {
            LegalLinks.openPrivacy(parent.context as Activity)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    private fun setupLegalText(view: View, parent: ViewGroup) {
        val termSpan = TermsSpan(parent)
        val privacySpan = PrivacySpan(parent)
        // Spans are created per view, and each holds the parent it was built with.
        val textView = view.findViewById<NomNomTextView>(R.id.boston_profile_sms_legal_copy_text)
        val html = parent.context.getString(R.string.sms_legal_copy)
        // How links in the string are paired with spans is left to setHtmlWithLinks. This list
        // passes terms first, then privacy.
        textView.setHtmlWithLinks(html, listOf(termSpan, privacySpan))
    }
}
