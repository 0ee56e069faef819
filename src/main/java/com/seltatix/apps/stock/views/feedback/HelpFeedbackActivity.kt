/*
 * Shows a static help screen with HTML-formatted terms text and tappable entries for terms,
 * privacy policy, FAQs and the reward program. All setup happens once in onCreate through
 * initViews. Each entry either delegates to LegalLinks with this activity as context or opens the
 * FAQ topic list.
 */
package com.seltatix.apps.stock.views.feedback

import android.os.Bundle
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.utils.LegalLinks
import com.seltatix.apps.stock.views.more.faq.FaqTopicListActivity
import com.seltatix.nomnom.android.common.ActivityNavigator
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.utils.HtmlTextUtils
import com.seltatix.nomnom.android.common.views.NomNomTextView

class HelpFeedbackActivity : ToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_feedback)
        initViews()
    }

    private fun initViews() {
        showTitle(getString(R.string.helpAndFAQTitle))

        val rewardHtml = findViewById<NomNomTextView>(R.id.rewardProgram)
        // The rewardProgram view both displays this HTML description and, through the listener set
        // at the end, opens the reward program when tapped.
        HtmlTextUtils.setHtmlText(rewardHtml, getString(R.string.termsAndConditionsDescription))

        val viewTermsButton = findViewById<NomNomTextView>(R.id.termsAndConditions)
        viewTermsButton.setOnClickListener {
            LegalLinks.openTermsAndConditions(this)
        }

        findViewById<NomNomTextView>(R.id.privacyPolicy).setOnClickListener {
            LegalLinks.openPrivacyPolicy(this)
        }
        findViewById<NomNomTextView>(R.id.faqs).setOnClickListener {
            ActivityNavigator.startActivity(this, FaqTopicListActivity::class.java)
        }
        // This looks up the same view as rewardHtml again, so the click handler is attached to the
        // text already filled with HTML above.
        findViewById<NomNomTextView>(R.id.rewardProgram).setOnClickListener {
            LegalLinks.openRewardProgram(this)
        }
    }
}
