package com.seltatix.apps.stock.cache

import com.seltatix.NomNomCoreSDK.services.contracts.CountsApi
import com.seltatix.nomnom.model.Profile

class TagCountStore : CountsApi {

    /**
     * Counts are kept per profile; release empties them for every profile at once.
     */
    private val tagCounts: MutableMap<Profile, MutableMap<String, Int>> = mutableMapOf()

    // The tag's value grows by the count it is handed (in start, as CountManager passes it); end is not used.
    override fun getTotalsForRange(tagName: String, start: Int, end: Int, user: Profile): Map<String, Int>? {
        val userValues = tagCounts.getOrPut(user) {
            mutableMapOf()
        }
        val count = userValues[tagName] ?: 0
        userValues[tagName] = count + start
        // Returns the stored map itself, so the caller's result changes with later calls.
        return userValues
    }

    override fun getTotals(user: Profile): Map<String, Int>? {
        // An unseen profile gets an empty map stored, so this never returns null.
        return tagCounts.getOrPut(user) {
            mutableMapOf()
        }
    }

    override fun release() {
        tagCounts.clear()
    }

}
