package com.seltatix.apps.stock.views.dashboard

import android.app.Activity
import android.view.View
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.auth.AuthSource
import com.seltatix.apps.stock.views.auth.BostonLogInActivity
import com.seltatix.apps.stock.views.auth.BostonSignUpActivity

internal class SignInDrawerItem : com.mikepenz.materialdrawer.d.c_2<SignInDrawerItem, SignInDrawerItem.SignInViewHolder>() {
    override fun g(): Int = R.id.drawer_sign_in_button
    override fun k(): Int = R.layout.drawer_sign_in_item_layout
    override fun j(): SignInViewHolderFactory = SignInViewHolderFactory()

    override fun a(viewHolder: SignInViewHolder?) {
    }

    class SignInViewHolder internal constructor(v: View) : com.mikepenz.materialdrawer.d.d_2(v) {

        init {
            a.findViewById<View>(R.id.drawer_sign_in_button).setOnClickListener { BostonLogInActivity.start(a.context as Activity, AuthSource.DASHBOARD) }
            a.findViewById<View>(R.id.drawer_sign_up_button).setOnClickListener { BostonSignUpActivity.startFrom(a.context as Activity, AuthSource.DASHBOARD) }
        }
    }

    class SignInViewHolderFactory internal constructor() : com.mikepenz.fastadapter.b.c_2 {

        override fun a(v: View): SignInViewHolder = SignInViewHolder(v)
    }
}
