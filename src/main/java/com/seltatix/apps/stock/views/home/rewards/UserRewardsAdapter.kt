/*
 * Lists the user's rewards as data-bound cards. Setting rewards replaces the whole list and
 * redraws it. Each row binds a RewardViewData built from its reward, and a tap hands that reward
 * to the RewardsClickListener given to the constructor.
 */
package com.seltatix.apps.stock.views.home.rewards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.RewardPreviewBinding
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Activity2

// The rewards the user owns, in the reward card layout without its redeem button.
class UserRewardsAdapter(private val rewardsClickListener: RewardsClickListener) :
    RecyclerView.Adapter<UserRewardsAdapter.UserRewardViewHolder>() {

    /**
     * Assigning a list calls notifyDataSetChanged, so every visible row is rebound; an empty list
     * shows no rows.
     */
    var rewards: List<Activity2> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: UserRewardViewHolder, position: Int) {
        holder.bind(rewards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserRewardViewHolder {
        // The type argument has to match the binding generated for rewards_item_view_layout.
        val binding = DataBindingUtil.inflate<RewardPreviewBinding>(
            LayoutInflater.from(parent.context),
            R.layout.rewards_item_view_layout,
            parent,
            false
        )
        return UserRewardViewHolder(binding, rewardsClickListener)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    class UserRewardViewHolder(
        private val binding: RewardPreviewBinding,
        private val clickListener: RewardsClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(offer: Activity2) {
            // The values are passed by position: description, type, an empty string and false.
            binding.setRewardItem(RewardViewData(offer.description, offer.type, "", false))
            // Applies the binding now rather than on the next frame, so a recycled row never
            // briefly shows the previous reward.
            binding.executePendingBindings()
            // The listener is set again on every bind, so a tap reports the reward that now fills
            // this row.
            itemView.setOnClickListener { clickListener.onRewardClick(offer) }
        }
    }
}
