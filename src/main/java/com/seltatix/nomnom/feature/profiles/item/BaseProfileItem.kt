/*
 * Holds a Context that callers must supply through setContext before reading context; reading it
 * earlier throws IllegalStateException.
 */
package com.seltatix.nomnom.feature.profiles.item

import android.content.Context
import com.seltatix.nomnom.feature.profiles.ProfileItem

abstract class BaseProfileItem : ProfileItem {
    private var itemContext: Context? = null

    override fun setContext(context: Context) {
        this.itemContext = context
    }

    val context: Context
        get() = itemContext ?: throw IllegalStateException("context not initialized")
}
