package com.seltatix.apps.stock

import androidx.fragment.app.Fragment

/**
 * The nearest parent fragment, or else the activity, that implements [type]: the host a page
 * reports to.
 */
fun <T> Fragment.resolveHost(type: Class<T>): T? {
    var parent = parentFragment
    while (parent != null) {
        if (type.isInstance(parent)) {
            return type.cast(parent)
        }
        parent = parent.parentFragment
    }
    val host = activity
    return if (type.isInstance(host)) type.cast(host) else null
}
