/*
 * Read-only reward view in which rewardId and pointsCost are the only non-nullable members.
 */
package com.seltatix.nomnom.sdk.sessionm.api.loyalty

interface Reward {
    val rewardId: String
    val name: String?
    val description: String?
    val imageUrl: String?
    val pointsCost: Int
}
