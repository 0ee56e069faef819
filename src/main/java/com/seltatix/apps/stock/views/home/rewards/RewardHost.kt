/*
 * The reward dialog's parent implements this so the dialog can hide the parent's loading state.
 */
package com.seltatix.apps.stock.views.home.rewards

interface RewardHost {
    fun hideLoading()
}
