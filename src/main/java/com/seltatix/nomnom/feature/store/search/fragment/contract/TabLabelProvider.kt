/*
 * Exposes a string resource id that labels a tab.
 */
package com.seltatix.nomnom.feature.store.search.fragment.contract

interface TabLabelProvider {
    val textResId: Int
}
