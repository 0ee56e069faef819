/*
 * Row of the disclaimer list: bind renders the disclaimer's text as HTML into the row and makes
 * its links respond to taps.
 */
package com.seltatix.apps.stock.views.order.product.modifieritem

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.Disclaimer
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.views.NomNomTextView

/**
 * One disclaimer of the store (its text, links opened from the activity).
 */
class DisclaimerRowViewHolder(private val activity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(disclaimer: Disclaimer) {
        val text = itemView.findViewById<NomNomTextView>(R.id.disclaimerText)
        // A null disclaimer text becomes an empty row instead of failing.
        text.text = HtmlCompat.fromHtml(disclaimer.disclaimer ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod, the HTML links would show but would not react to taps.
        text.movementMethod = LinkMovementMethod.getInstance()
    }
}
