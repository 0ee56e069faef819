/*
 * Display values for one reward row, with the price as preformatted text.
 */
package com.seltatix.apps.stock.views.home.rewards

data class RewardViewData(
    val title: String?,
    val description: String?,
    val price: String,
    val isRedeemable: Boolean
) {
    fun canApply() = isRedeemable
}
