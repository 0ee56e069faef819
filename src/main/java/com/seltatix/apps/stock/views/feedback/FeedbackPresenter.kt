/*
 * Collects a rating and message and packs them into a ListSettings object, with the rating in
 * limit and the message as the title. It hands that object to OrderValidator through
 * RxUtils.runAsync, and the subscription is registered with the base presenter. On completion the
 * view hides progress and picks a dialog by comparing the rating with half the maximum. On error
 * it hides progress and shows the throwable.
 */
package com.seltatix.apps.stock.views.feedback

import com.seltatix.NomNomCoreSDK.Models.ListSettings
import com.seltatix.NomNomCoreSDK.enums.DataSource
import com.seltatix.NomNomCoreSDK.manager.UserManager
import com.seltatix.NomNomCoreSDK.manager.OrderValidator
import com.seltatix.apps.stock.utils.RxUtils
import com.seltatix.apps.stock.views.common.BasePresenter
import logging.util.ErrorLogger

class FeedbackPresenter : BasePresenter<FeedbackView>() {

    fun initRatingScale() {
        mView?.setMaxRating(getMaxRating())
    }

    fun submitFeedback(rating: Int, message: String) {
        mView?.hideKeyboard()
        mView?.showSendingProgress()
        val feedback = ListSettings().apply {
            limit = rating
            setTitle(message)
        }
        sendFeedback(feedback)
    }

    private fun sendFeedback(feedback: ListSettings) {
        addSubscription(RxUtils.runAsync(action = {
            OrderValidator.getInstance().validate(feedback)
        }, onComplete = {
            mView?.hideSendingProgress()
            if (isAboveMidpoint(feedback.limit)) {
                mView?.showRatingDialog()
            } else {
                mView?.showThankYouDialog()
            }
        }, onError = {
            mView?.run {
                hideSendingProgress()
                showError(it)
            }
        }))
    }

    private fun getMaxRating(): Int {
        return try {
            // The maximum comes from the cached account's count. getMidpoint calls this again on
            // every comparison instead of reusing the value sent to the view.
            val summary = UserManager.getInstance().fetchAccount(DataSource.CachedData)
            summary.count
        } catch (e: Exception) {
            ErrorLogger.logError(e)
            // Five-point scale when the cached metadata can't be read
            5
        }
    }

    private fun isAboveMidpoint(value: Int): Boolean {
        val midpoint = getMidpoint()
        return value > midpoint
    }

    private fun getMidpoint(): Int {
        return getMaxRating() / 2
    }

    companion object {
    }
}
