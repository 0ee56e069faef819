/*
 * Shows one reward in a dialog and lets the user redeem it. The companion show stores only the
 * reward id in the arguments. Each read of offer looks that id up again through the loyalty API,
 * so the reward must still be there while the dialog lives. Tapping confirm shows a loading dialog
 * and asks RewardDetailViewModel to redeem. Its one-shot result event then either closes the
 * dialog on success or hides loading and shows the error. The parent fragment must implement
 * RewardHost, because the success path casts it.
 */
package com.seltatix.apps.stock.views.home.rewards

import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.squareup.picasso.Picasso
import com.seltatix.apps.stock.NomNomApplication
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.analytics.AnalyticsLogger
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.utils.LegalLinks
import com.seltatix.apps.stock.utils.setHtmlWithLink
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.events.ActionResult
import com.seltatix.nomnom.android.common.events.Event
import com.seltatix.nomnom.sdk.sessionm.api.loyalty.Reward

class RewardDetailDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the offer view only on first creation, not when the fragment is recreated from
        // saved state.
        if (savedInstanceState == null) {
            with(offer) {
                AnalyticsLogger.instance.logPresentOffer(
                    rewardId,
                    name
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.boston_reward_detail_dialog_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same view model and its pending redeem result survive a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(RewardDetailViewModel::class.java)

        viewModel.getRedeemResult().observe(this, object : Observer<Event<ActionResult>> {
            override fun onChanged(event: Event<ActionResult>) {
                // Acts only when getContentIfNotHandled returns content, so a value the observer
                // receives again is not redeemed or shown twice.
                val result = event.getContentIfNotHandled()
                if (result != null) {
                    if (result.isSuccess) {
                        handleRedeemSuccess()
                    } else {
                        // A failure result must carry an error, or this throws.
                        showError(result.error!!)
                    }
                }
            }

        })
        // Must run after viewModel is assigned, since bindOffer calls viewModel.canRedeem and the
        // lateinit would throw otherwise.
        bindOffer()
    }

    lateinit var viewModel: RewardDetailViewModel

    fun bindOffer() {
        // A local copy, so the lookup in the offer getter runs once for this whole method.
        val offer = offer

        // The cost is formatted into the points string resource, for example 250 becomes that
        // string with 250 filled in.
        requireView().findViewById<TextView>(R.id.rewardPoints).text = resources.getString(
            R.string.points_with_pts_ending,
            offer.pointsCost
        )
        requireView().findViewById<TextView>(R.id.rewardTitle).text = offer.name
        requireView().findViewById<TextView>(R.id.rewardDescription).text = offer.description
        val rewardImage = requireView().findViewById<ImageView>(R.id.rewardImage)
        Picasso.with(rewardImage.context)
            .load(offer.imageUrl)
            .placeholder(R.drawable.product_placeholder_thumb)
            .error(R.drawable.product_placeholder_thumb)
            .into(rewardImage)

        val rewardsRules = requireView().findViewById<TextView>(R.id.rewardRules)

        rewardsRules.setHtmlWithLink(getString(R.string.reward_rules), object : ClickableSpan() {
            override fun onClick(p0: View) {
                // Throws if the fragment is no longer attached to an activity when the rules link
                // is tapped.
                LegalLinks.openLegalLinks(activity!!)
            }
        })

        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismiss() }

        val confirmButton = requireView().findViewById<Button>(R.id.confirmButton)
        // Enabled only when available points are at least the cost. This is checked once at bind
        // time and not refreshed later.
        ActivityNavigator.setViewEnabled(confirmButton, viewModel.canRedeem(offer))
        confirmButton.setOnClickListener {
            // The loading dialog shown here is closed by handleRedeemSuccess or showError when the
            // view model posts its result.
            showProgress()
            viewModel.redeem(offer)
        }
    }

    private fun handleRedeemSuccess() {
        // The reward is looked up again after redemption. The next line's cast throws unless the
        // parent fragment implements RewardHost.
        val reward = offer
        (parentFragment as RewardHost).hideLoading()
        // The dialog is dismissed only after the loading animation finishes.
        LoadingDialog.dismissLoadingAnimated {
            dismiss()
        }

        // Records the points spent for the redeemed reward.
        AnalyticsLogger.instance.logSpendVirtualCurrency(
            reward.rewardId,
            reward.name,
            reward.pointsCost
        )
    }

    private fun showProgress() {
        LoadingDialog.showLoading(
            activity,
            getString(R.string.pleaseWait)
        )
    }

    private fun hideProgress() {
        LoadingDialog.dismissLoading()
    }

    private fun showError(error: Throwable) {
        hideProgress()

        AppUtils.showErrorException(activity, error)
    }

    /**
     * Recomputed on every access. It throws if the arguments lack "offerId" or if the loyalty API
     * returns no reward for that id.
     */
    private val offer: Reward
        get() {
            val offerId = arguments?.getString("offerId")!!
            val loyaltyApi = NomNomApplication.getComponent().loyaltyApi
            return loyaltyApi.getReward(offerId)!!
        }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Widens the dialog to full screen width. This is done in onStart because the dialog
        // window exists by then.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {

        /**
         * Only the id goes into the arguments, so a recreated fragment can find the reward again
         * through the loyalty API.
         */
        fun show(fragmentManager: FragmentManager, offer: Reward) {
            RewardDetailDialogFragment().apply {
                arguments = Bundle().apply { putString("offerId", offer.rewardId) }
            }.show(fragmentManager, "RewardDetailDialogFragment")
        }
    }
}
