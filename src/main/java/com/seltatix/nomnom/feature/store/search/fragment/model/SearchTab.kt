/*
 * Lists the four search tabs in declaration order, each carrying the string resource used as its
 * label through TabLabelProvider.
 */
package com.seltatix.nomnom.feature.store.search.fragment.model

import com.seltatix.nomnom.feature.store.search.fragment.R
import com.seltatix.nomnom.feature.store.search.fragment.contract.TabLabelProvider

@Suppress("EnumEntryName")
enum class SearchTab(override val textResId: Int) : TabLabelProvider {
    Favorite(R.string.store_search_fav_tab),
    Recent(R.string.store_search_recent_tab),
    NearBy(R.string.store_search_nearby_tab),
    Search(R.string.store_search_search_tab)
}
