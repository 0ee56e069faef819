/*
 * Row holder for the inbox log-in and sign-up prompt. It can only be made through create, which
 * inflates the row layout without attaching it to the parent. Its two links forward taps to
 * callbacks passed in at bind time.
 */
package com.seltatix.apps.stock.views.home.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.seltatix.apps.stock.R

class AuthViewHolder private constructor(view: View) : BaseInboxViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup) =
            AuthViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.inbox_auth_view_item, parent, false))
    }

    /**
     * Each call replaces the listeners set by any earlier call on the same row.
     */
    fun bindClickListeners(onLogInClick: () -> Unit, onSignUpClick: () -> Unit) {
        itemView.findViewById<View>(R.id.inbox_log_in_link).setOnClickListener {
            onLogInClick.invoke()
        }
        itemView.findViewById<View>(R.id.inbox_sign_up_link).setOnClickListener {
            onSignUpClick.invoke()
        }
    }
}
