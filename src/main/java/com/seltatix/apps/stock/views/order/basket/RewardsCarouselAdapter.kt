/*
 * Shows loyalty rewards as fixed-width cards in a RecyclerView. Each card is bound by a
 * BasketRewardViewHolder that reports selections to the given listener. setRewards replaces the
 * whole list without notifying the adapter, so the caller must trigger a refresh to show new
 * rewards.
 */
package com.seltatix.apps.stock.views.order.basket

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.databinding.RewardCarouselCardBinding
import com.seltatix.apps.stock.views.order.basket.viewholders.BasketRewardViewHolder
import com.seltatix.apps.stock.views.order.basket.rewards.RewardSelectionListener
import com.seltatix.nomnom.android.common.utils.ActivityHelper

class RewardsCarouselAdapter(
    private var activity: Activity,
    private val callback: RewardSelectionListener
) : RecyclerView.Adapter<BasketRewardViewHolder>() {

    private var rewards: List<LoyaltyReward> = ArrayList()

    /**
     * Total horizontal margin in dp that is taken off the screen width before a card is sized.
     */
    private val cardMarginDp = 32
    /**
     * The screen width minus the margins is divided by this value, so each card spans about 71% of
     * that width.
     */
    private val cardWidthRatio = 1.4

    override fun onBindViewHolder(holder: BasketRewardViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketRewardViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun setRewards(newRewards: List<LoyaltyReward>) {
        this.rewards = newRewards
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): BasketRewardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RewardCarouselCardBinding.inflate(inflater, parent, false)
        val itemView = binding.root
        // The width is set on the inflated root's layout params before the holder is built. For
        // example, a 1080 px screen at 3x density loses 96 px of margin, giving (1080 - 96) / 1.4
        // = 702 px.
        itemView.getLayoutParams().width = computeCardWidth()
        return BasketRewardViewHolder(this.activity, this.callback, binding)
    }

    private fun bindItemViewHolder(holder: BasketRewardViewHolder, position: Int) {
        val reward = this.rewards[position]
        holder.bindReward(reward)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    private fun computeCardWidth(): Int {
        // The width comes from the application context's screen size, not from the parent's width.
        val screenWidthPixels = ActivityHelper.getScreenSize(NomNomApplication.getInstance()).x
        val marginPixels = ActivityHelper.dpToPx(cardMarginDp)
        val widthMinusMargins = (screenWidthPixels - marginPixels).toDouble()
        return (widthMinusMargins / cardWidthRatio).toInt()
    }
}
