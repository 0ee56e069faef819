/*
 * Binds one reward card of the basket carousel. It shows the name and image, shows a check and a
 * remove label when the current basket has the reward applied, reports button taps to the
 * RewardSelectionListener, and opens BasketRewardDetailActivity from the details area.
 */
package com.seltatix.apps.stock.views.order.basket.viewholders

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward
import com.seltatix.NomNomCoreSDK.manager.BasketManager
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.RewardCarouselCardBinding
import com.seltatix.apps.stock.views.order.basket.BasketRewardDetailActivity
import com.seltatix.apps.stock.views.order.basket.rewards.RewardSelectionListener
import com.squareup.picasso.Picasso

class BasketRewardViewHolder(
    private val activity: Activity,
    private val callback: RewardSelectionListener,
    private val binding: RewardCarouselCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindReward(reward: LoyaltyReward) {
        binding.rewardTitle.text = reward.name
        // card_loading is shown both while the image loads and when loading fails.
        Picasso.with(activity).load(reward.imageUrl).placeholder(R.drawable.card_loading).error(R.drawable.card_loading).into(binding.rewardImage)
        // an applied reward shows its check and offers to remove it
        val applied = BasketManager.getInstance().basket?.hasApplied(reward) ?: false
        binding.rewardCheck.visibility = if (applied) View.VISIBLE else View.GONE
        binding.rewardButton.setText(if (applied) R.string.remove else R.string.apply)
        // The button only reports the reward; the card shows a new applied state only when it is
        // bound again.
        binding.rewardButton.setOnClickListener { callback.onRewardSelected(reward) }
        binding.rewardDetailContainer.setOnClickListener { BasketRewardDetailActivity.open(activity, reward) }
    }
}
