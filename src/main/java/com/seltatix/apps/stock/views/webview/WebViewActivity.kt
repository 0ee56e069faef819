/*
 * Shows a web page under a toolbar title, taking both the title and the URL from the intent extras
 * that the companion builds. onCreate sets the layout and then calls setupWebView, which
 * configures the settings and a client before it loads the URL, so the client's callbacks are
 * already in place for the first load. Every navigation decision goes through the open
 * shouldOverrideLoad hook, which subclasses can change.
 */
package com.seltatix.apps.stock.views.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.seltatix.apps.stock.R
import com.seltatix.nomnom.android.common.ToolbarActivity
import com.seltatix.nomnom.android.common.utils.DialogUtils

open class WebViewActivity : ToolbarActivity() {
    companion object Launcher {
        const val KEY_TITLE = "key_title"
        const val KEY_URL = "key_url"

        @JvmStatic
        fun createIntent(context: Context, title: String, url: String): Intent {
            // The intent always targets WebViewActivity itself, so a subclass started through it
            // needs its own intent.
            return Intent(context, WebViewActivity::class.java)
                    .putExtra(KEY_TITLE, title)
                    .putExtra(KEY_URL, url)
        }

        @JvmStatic fun launch(context: Context, title: String, url: String) {
            context.startActivity(createIntent(context, title, url))
        }
    }

    //
    //
    // Activity
    //
    //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must provide the webView and progressBar ids that setupWebView and
        // onPageFinished look up.
        setContentView(R.layout.activity_webview)
        setupWebView()
    }

    //
    //
    // UI
    //
    //
    private fun setupWebView() {
        showTitle(readTitle())

        // The single-column layout, overview mode and wide viewport fit the page to the screen
        // width, and JavaScript and zoom controls are turned on.
        with(findViewById<WebView>(R.id.webView).settings) {
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
        }

        findViewById<WebView>(R.id.webView).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        // The client is attached before loadUrl, so the first navigation already runs through
        // these callbacks.
        findViewById<WebView>(R.id.webView).webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return shouldOverrideLoad(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                // The progress bar is hidden once any page finishes, and nothing here shows it
                // again.
                findViewById<View>(R.id.progressBar).visibility = View.GONE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failure of the main frame raises the dialog, so failing images or scripts
                // on the page show no error.
                if (request.isForMainFrame) {
                    showErrorDialog("Unable to load ${readTitle()}")
                }
            }

            override fun shouldOverrideKeyEvent(view: WebView, event: KeyEvent): Boolean {
                // Returning true keeps every key event away from the WebView, so the activity
                // handles the keys instead.
                return true
            }
        }

        findViewById<WebView>(R.id.webView).loadUrl(readUrl())
    }

    //
    //
    // Helpers
    //
    //
    private fun showErrorDialog(message: String): Unit {
        DialogUtils.showDialogWithTitle(this, message, "Error")
    }

    /**
     * Both readers return null when the extra is missing.
     */
    private fun readTitle(): String? = intent.getStringExtra(KEY_TITLE)

    private fun readUrl(): String? = intent.getStringExtra(KEY_URL)

    // Returning false lets the WebView load every URL itself; subclasses may override this.
    open fun shouldOverrideLoad(view: WebView?, request: WebResourceRequest?): Boolean = false
}
