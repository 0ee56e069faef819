package com.seltatix.nomnom.feature.profiles.item

import android.content.Context
import com.seltatix.nomnom.feature.profiles.ProfileItem

abstract class BaseProfileItem : ProfileItem {
    private var context: Context? = null

    override fun setContext(context: Context) {
        this.context = context
    }

    fun getContext(): Context {
        return context ?: throw IllegalStateException("context not initialized")
    }
}
