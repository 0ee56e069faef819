package com.seltatix.apps.stock.cache

import com.seltatix.NomNomCoreSDK.services.contracts.CountsApi
import com.seltatix.nomnom.model.Profile

class TagCountStore : CountsApi {

    private val tagCounts: MutableMap<Profile, MutableMap<String, Int>> = mutableMapOf()

    // The range bounds are not used; the tag only gets an entry, starting at zero.
    override fun getTotalsForRange(tagName: String, start: Int, end: Int, user: Profile): Map<String, Int>? {
        val userValues = tagCounts.getOrPut(user) {
            mutableMapOf()
        }
        val count = userValues[tagName] ?: 0
        userValues[tagName] = count
        return userValues
    }

    override fun getTotals(user: Profile): Map<String, Int>? {
        return tagCounts.getOrPut(user) {
            mutableMapOf()
        }
    }

    override fun release() {
        tagCounts.clear()
    }

}
