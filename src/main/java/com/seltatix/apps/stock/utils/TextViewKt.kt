/*
 * TextView extensions that install LinkMovementMethod so ClickableSpans respond to taps, or pass
 * HTML plus spans to HtmlTextUtils.
 */
@file:JvmName("TextViewKt")

package com.seltatix.apps.stock.utils

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.widget.TextView
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils

/**
 * Sets the text before enabling link handling; the spans inside spannableString are what become
 * tappable.
 */
fun TextView.enableLinkMovementMethod(spannableString: SpannableString) {
    text = spannableString
    enableLinkMovementMethod()
}

/**
 * LinkMovementMethod.getInstance returns a shared instance, so no new object is created per view.
 */
fun TextView.enableLinkMovementMethod() {
    movementMethod = LinkMovementMethod.getInstance()
}


fun TextView.setHtmlWithLink(htmlText: String, clickableSpan: ClickableSpan) {
    HtmlTextUtils.setLinkText(this, htmlText, clickableSpan)
}

fun TextView.setHtmlWithLinks(htmlText: String, clickableSpans: List<ClickableSpan>) {
    HtmlTextUtils.setLinkSpans(this, htmlText, clickableSpans)
}
