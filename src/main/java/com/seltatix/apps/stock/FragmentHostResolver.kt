package com.seltatix.apps.stock

import androidx.fragment.app.Fragment
import com.seltatix.nomnom.android.common.BaseFragment

/**
 * The nearest parent fragment, or else the activity, that implements [type]: the host a page
 * reports to.
 */
fun <T> Fragment.resolveHost(type: Class<T>): T? {
    // Starts at the direct parent, not this fragment. The activity is checked only after every
    // parent fragment. The result is null when none implements type.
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

object FragmentHostResolver {

    /**
     * Brings the page's shown child screen up to date after the home screen came back with work
     * pending (a basket change made elsewhere).
     */
    @JvmStatic
    fun resolve(fragment: BaseFragment) {
        fragment.dispatchBackToChildren()
    }
}
