/*
 * Web view screen for the forgot-password page that closes itself once a navigation reaches a host
 * ending in a configured string. Its companion builds the launch intent.
 */
package com.seltatix.apps.stock.views.profile.password

import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.seltatix.apps.stock.R
import com.seltatix.apps.stock.views.webview.WebViewActivity

class BostonForgetPasswordActivity: WebViewActivity() {

    override fun  shouldOverrideLoad(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request, URL or host makes this comparison false, so the load goes ahead. A match
        // finishes the activity and returns true.
        return if (request?.url?.host?.endsWith(getString(R.string.forgotPasswordUrlString)) == true) {
            finish()
            true
        } else {
            false
        }
    }
    companion object {
        fun start(context: Context, title: String, url: String) {
            context.startActivity(BostonForgetPasswordActivity.createIntent(context, title, url))
        }

        fun createIntent(context: Context, title: String, url: String): Intent {
            return Intent(context, BostonForgetPasswordActivity::class.java).putExtra(
                "key_title", title
            ).putExtra("key_url", url)

        }
    }
}
