/*
 * A RecyclerView that shows loyalty rewards in a horizontal row. bindOffers builds a new
 * RewardsCarouselAdapter with the listener, gives it the rewards and installs it with a new
 * horizontal LinearLayoutManager, so each call replaces the previous adapter and scroll position.
 */
package com.seltatix.apps.stock.views.order.basket

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.apps.stock.views.order.basket.rewards.RewardSelectionListener

/** The basket's carousel of the rewards the guest can apply. */
class BasketRewardsView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    fun bindOffers(activity: Activity, listener: RewardSelectionListener, rewards: List<LoyaltyReward>) {
        val carouselAdapter = RewardsCarouselAdapter(activity, listener)
        carouselAdapter.setRewards(rewards)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = carouselAdapter
    }
}
