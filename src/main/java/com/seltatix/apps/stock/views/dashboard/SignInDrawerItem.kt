/*
 * Drawer item shown to a user who is not signed in, offering a sign-in button and a sign-up
 * button. Each button opens its screen with AuthSource.DASHBOARD as the source.
 */
package com.seltatix.apps.stock.views.dashboard

import android.app.Activity
import android.view.View
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.auth.AuthSource
import com.seltatix.apps.stock.views.auth.BostonLogInActivity
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity

internal class SignInDrawerItem : com.mikepenz.materialdrawer.model.BaseDrawerItem<SignInDrawerItem, SignInDrawerItem.SignInViewHolder>() {
    override fun getType(): Int = R.id.drawer_sign_in_button
    override fun getLayoutRes(): Int = R.layout.drawer_sign_in_item_layout
    override fun getViewHolder(v: View): SignInViewHolder = SignInViewHolderFactory().create(v)

    /**
     * There is no per-item data to bind; the buttons are wired once, in the holder.
     */
    override fun bindView(viewHolder: SignInViewHolder?, payloads: List<Any>) {
    }

    class SignInViewHolder internal constructor(v: View) : com.mikepenz.materialdrawer.model.BaseViewHolder(v) {

        init {
            // The view's context is cast to Activity, so this item must be shown inside an
            // Activity, or the cast throws.
            view.findViewById<View>(R.id.drawer_sign_in_button).setOnClickListener { BostonLogInActivity.start(view.context as Activity, AuthSource.DASHBOARD) }
            view.findViewById<View>(R.id.drawer_sign_up_button).setOnClickListener { BostonSignUpActivity.startFrom(view.context as Activity, AuthSource.DASHBOARD) }
        }
    }

    class SignInViewHolderFactory internal constructor() {

        fun create(v: View): SignInViewHolder = SignInViewHolder(v)
    }
}
