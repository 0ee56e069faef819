/*
 * Callbacks FeedbackPresenter uses to set the rating scale, toggle send progress, report errors
 * and show the outcome dialogs.
 */
package com.seltatix.apps.stock.views.feedback

interface FeedbackView {
    fun setMaxRating(maxRating: Int)
    fun showError(throwable: Throwable)
    fun hideKeyboard()
    fun showSendingProgress()
    fun hideSendingProgress()
    fun showRatingDialog()
    fun showThankYouDialog()
}
