/*
 * Entry points that open the brand's pages. Most of them resolve a title and an address from
 * string resources and hand both to WebViewActivity. Contact, FAQ and feedback instead start their
 * own activities directly. openPrivacy and openTerms are plain aliases of the longer-named
 * functions.
 */
package com.seltatix.apps.stock.utils

import android.content.Context
import android.content.Intent
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.feedback.FeedbackActivity
import com.seltatix.apps.stock.views.more.ContactUsActivity
import com.seltatix.apps.stock.views.more.faq.FaqTopicListActivity
import com.seltatix.apps.stock.views.webview.WebViewActivity

/**
 * The brand's information pages (legal, gift cards, catering), shown in the app's web view
 * under their titles; the addresses are in the app's resources.
 */
object LegalLinks {

    /**
     * title and url are string resource ids, and both are resolved against the caller's context
     * before launch; an id that is not a string resource makes getString throw
     * Resources.NotFoundException.
     */
    private fun open(context: Context, title: Int, url: Int) {
        WebViewActivity.launch(context, context.getString(title), context.getString(url))
    }

    @JvmStatic
    fun openAboutUs(context: Context) = open(context, R.string.drawer_about_us, R.string.urlAboutUs)

    /** Contact Us, the help topics and the feedback form are the app's own screens. */
    @JvmStatic
    fun openContactUs(context: Context) = context.startActivity(Intent(context, ContactUsActivity::class.java))

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added to these intents, so they expect an Activity context.
     */
    @JvmStatic
    fun openFaq(context: Context) = context.startActivity(Intent(context, FaqTopicListActivity::class.java))

    @JvmStatic
    fun openFeedback(context: Context) = context.startActivity(Intent(context, FeedbackActivity::class.java))

    @JvmStatic
    fun openGiftCards(context: Context) = open(context, R.string.drawer_buy_gift_cards, R.string.urlGiftCards)

    @JvmStatic
    fun openNutritionalInformation(context: Context) =
        open(context, R.string.drawer_nutritional_information, R.string.urlNutritionalInformation)

    @JvmStatic
    fun openPrivacyPolicy(context: Context) = open(context, R.string.drawer_privacy_policy, R.string.urlPrivacyPolicy)

    /**
     * Alias of openPrivacyPolicy: same title, same page.
     */
    @JvmStatic
    fun openPrivacy(context: Context) = openPrivacyPolicy(context)

    @JvmStatic
    fun openTermsAndConditions(context: Context) =
        open(context, R.string.drawer_boston_terms_and_coditions, R.string.urlTermsAndConditions)

    /**
     * Alias of openTermsAndConditions: same title, same page.
     */
    @JvmStatic
    fun openTerms(context: Context) = openTermsAndConditions(context)

    @JvmStatic
    fun openLegalLinks(context: Context) = open(context, R.string.legal_links_title, R.string.urlLegal)

    @JvmStatic
    fun openSmsTerms(context: Context) = open(context, R.string.sms_terms_title, R.string.urlSmsTerms)

    @JvmStatic
    fun openRewardProgram(context: Context) = open(context, R.string.drawer_loyalty_program_rules, R.string.urlRewardProgram)

    @JvmStatic
    fun openShopOnline(context: Context) = open(context, R.string.shop_online_title, R.string.urlShopOnline)

    /** With no basket, the basket button leads to the catering order page. */
    @JvmStatic
    fun openEmptyBasket(context: Context) = open(context, R.string.catering_title, R.string.urlCatering)
}
