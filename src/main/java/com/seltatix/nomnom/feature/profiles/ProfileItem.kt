package com.seltatix.nomnom.feature.profiles

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * One row of the profile screen: it makes its own view and fills it. Rows that need the
 * screen's context keep the one they are given; rows whose view is complete once made do
 * nothing on bind.
 */
interface ProfileItem {
    fun createView(parent: ViewGroup): View

    /**
     * This runs on every bind of the row, possibly more than once for the same view.
     */
    fun bindView(view: View) {}

    /**
     * ProfileBaseFragment.refreshItems calls this before any row is made.
     */
    fun setContext(context: Context) {}
}
