/*
 * Lists rewards in a RecyclerView, binding each row through data binding to a RewardViewData built
 * from the reward. Assigning rewards redraws the whole list. Each row's button passes taps to the
 * listener whether or not the reward is redeemable. The button's colour, label and spoken
 * description depend on whether available points cover the cost.
 */
package com.seltatix.apps.stock.views.home.rewards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.databinding.RewardPreviewBinding
import com.seltatix.nomnom.android.common.ViewAccessibility
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward

class RewardsAdapter(private val rewardsClickListener: RewardClickListener) :
    RecyclerView.Adapter<RewardsAdapter.RewardViewHolder>() {

    var rewards: List<Reward> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, with no per-item diff.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(rewards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        return RewardViewHolder.create(parent, rewardsClickListener)
    }

    override fun getItemCount(): Int {
        return rewards.size
    }

    /**
     * The constructor is private, so holders are built only through create.
     */
    class RewardViewHolder private constructor(
        private val binding: RewardPreviewBinding,
        private val clickListener: RewardClickListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(offer: Reward) {

            // isRedeemable is passed as true for every row. The button styling below uses
            // canRedeem instead.
            val rewardPreview = RewardViewData(
                offer.name,
                offer.description,
                itemView.resources.getString(R.string.points_with_pts_ending, offer.pointsCost),
                true
            )
            binding.setRewardItem(rewardPreview)
            // The tap is forwarded even when points fall short of the cost.
            binding.applyButton.setOnClickListener { clickListener.onRewardClick(offer) }
            // Each canRedeem call reads the loyalty state again, so one bind queries it three
            // times.
            binding.applyButton.setBackgroundResource(if (canRedeem(offer)) R.color.colorPrimary else R.color.colorGrey5)
            binding.applyButton.setText(if (canRedeem(offer)) R.string.redeem_now else R.string.almost_there)

            Picasso.with(itemView.context)
                .load(offer.imageUrl)
                .placeholder(R.drawable.product_placeholder_thumb)
                .error(R.drawable.product_placeholder_thumb)
                .into(binding.rewardImage)


            with(offer) {
                val rewardAccessibilityText = itemView.resources.getString(
                    if (canRedeem(this))
                        R.string.view_info_accessibility_btn_reward_redeem
                    else
                        R.string.view_info_accessibility_btn_reward_almost_there
                )
                // The chosen resource string is a format template that gets the reward name.
                val rewardContentDescription = String.format(rewardAccessibilityText, name)
                ViewAccessibility.setContentDescription(
                    binding.applyButton,
                    rewardContentDescription
                )

            }
        }

        /**
         * Follows the same rule as RewardDetailViewModel.canRedeem: a cost equal to the available
         * points counts as redeemable.
         */
        fun canRedeem(offer: Reward): Boolean {

            val availablePoints =
                NomNomApplication.getComponent().loyaltyApi.getLoyaltyState().availablePoints
            return offer.pointsCost <= availablePoints
        }

        companion object {
            fun create(
                parent: ViewGroup,
                rewardsClickListener: RewardClickListener
            ): RewardViewHolder {
                // Inflated without attaching to parent, because RecyclerView adds item views
                // itself.
                val binding = DataBindingUtil.inflate<RewardPreviewBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.rewards_item_view_layout,
                    parent,
                    false
                )
                return RewardViewHolder(binding, rewardsClickListener)
            }
        }
    }
}
