/*
 * Hosts the feedback form, which has a rating bar, a message field and a send button, and is
 * driven by FeedbackPresenter through FeedbackView callbacks. The presenter is attached in onStart
 * and immediately asked for the rating scale. The scale comes back in setMaxRating, which sets the
 * title, the send listener and the bar maximum. Sending shows a loading dialog, then either a
 * rating dialog or a thank-you dialog whose confirmation leaves the screen.
 */
package com.seltatix.apps.stock.views.feedback

import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.RatingBar
import com.rengwuxian.materialedittext.MaterialEditText
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.AppUtils
import com.seltatix.apps.stock.views.common.FeedbackDialog
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.dialogs.LoadingDialog
import com.seltatix.nomnom.android.common.utils.ActivityHelper
import com.seltatix.nomnom.android.common.utils.DialogUtils

class FeedbackActivity : ToolbarActivity(), FeedbackView {
    private val presenter = FeedbackPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
    }

    override fun onStart() {
        super.onStart()
        // Attaching must come before initRatingScale, because the presenter calls back through its
        // view reference using safe calls, and without a view the scale would never be applied.
        presenter.attachView(this)
        presenter.initRatingScale()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    /**
     * This runs on every onStart, and each call replaces the previous click listener rather than
     * adding another.
     */
    override fun setMaxRating(maxRating: Int) {
        showTitle(getString(R.string.feedbackTitle))
        val sendButton = findViewById<Button>(R.id.sendFeedback)
        sendButton.setOnClickListener {
            val seekBar = findViewById<RatingBar>(R.id.feedbackSeekBar)
            // The bar's progress value, bounded by the max set below, is what the presenter
            // receives as the rating.
            val feedbackInt = seekBar.progress
            val feedbackText = findViewById<MaterialEditText>(R.id.feedbackMessage)
            presenter.submitFeedback(feedbackInt, feedbackText.text.toString())
        }
        val seekBar = findViewById<RatingBar>(R.id.feedbackSeekBar)
        seekBar.max = maxRating
    }

    override fun hideKeyboard() {
        ActivityHelper.hideKeyboard(this)
    }

    override fun showSendingProgress() {
        LoadingDialog.showLoading(this, getString(R.string.feedbackStatus))
    }

    override fun hideSendingProgress() {
        LoadingDialog.dismissLoading()
    }

    override fun showError(throwable: Throwable) {
        AppUtils.showErrorMessage(this, throwable.message)
    }

    override fun showRatingDialog() {
        val dialog = FeedbackDialog(this)
        dialog.show()
    }

    override fun showThankYouDialog() {
        DialogUtils.showDialog(this, getString(R.string.feedbackNeutralThanks), getString(R.string.feedbackThanks),
            DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Confirming the thank-you dialog closes it and then navigates back out of the
                // feedback screen.
                onBackPressed()
            },
            false
        )
    }

    override fun isCloseButtonShown(): Boolean {
        return true
    }
}
