/*
 * Shows one web page in a WebView and lets a WebCase, chosen from the intent's case type, react as
 * the page loads, changes address, fails or receives a back press. onCreate applies the theme
 * before super.onCreate, reads the environment, case type and data bundle, builds the case and a
 * view controller around the layout's views, then starts the page or restores its saved history.
 * The inner Client routes WebViewClient callbacks to the case, and loadFailed, which is reset at
 * each page start, keeps a failed page's error in view when that page finishes. Only AUTH_ON_TV
 * and WEB_SHOW_AUTH_CODE have a case here; any other type throws.
 */
package com.yandex.passport.internal.ui.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.passport.R
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.getTheme
import com.yandex.passport.internal.ui.webview.webcases.AuthOnTvWebCase
import com.yandex.passport.internal.ui.webview.webcases.ShowAuthCodeWebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCase
import com.yandex.passport.internal.ui.webview.webcases.WebCaseParams
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType

/**
 * Opens one passport web page, chosen by its [WebCaseType], and lets the page's [WebCase] decide
 * the result as the page moves on.
 */
class WebViewActivity : BaseActivity() {

    /**
     * Both are set in onCreate before the web view starts loading, which is before any callback,
     * menu or back press uses them.
     */
    private lateinit var webCase: WebCase
    private lateinit var viewController: WebViewActivityViewController

    /**
     * Set when the page being loaded failed, so its end does not show the web view over the error.
     */
    private var loadFailed = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // createIntent always puts the extras; an intent without any fails here with this message.
        val extras = requireNotNull(intent.extras) { "WebViewActivity needs its extras" }
        // Applied before super.onCreate so the views are built with it; a missing or wrong-typed
        // theme falls back to LIGHT.
        val theme = extras.getSerializable(KEY_THEME) as? PassportTheme ?: PassportTheme.LIGHT
        setTheme(theme.getTheme(this))
        super.onCreate(savedInstanceState)

        // Without the extra, the environment is production.
        val environment = Environment.from(extras.getInt(KEY_ENVIRONMENT, Environment.PRODUCTION.integer))
        // A missing case type fails this cast with an exception.
        val webCaseType = extras.getSerializable(KEY_WEB_CASE_TYPE) as WebCaseType
        // A missing data bundle becomes an empty one, so the case reads its defaults;
        // AuthOnTvWebCase then shows both menu buttons.
        val params = WebCaseParams(
            activity = this,
            clientChooser = DaggerWrapper.getPassportProcessGlobalComponent().clientChooser,
            environment = environment,
            data = extras.getBundle(KEY_WEB_CASE_DATA) ?: Bundle(),
        )
        // Built before the layout is set because the toolbar title is taken from it.
        webCase = createWebCase(webCaseType, params)

        setContentView(R.layout.passport_activity_web_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayHomeAsUp()
        title = webCase.getTitle(resources)

        val webView = findViewById<WebView>(R.id.webview)
        val errorText = findViewById<TextView>(R.id.error_text)
        val retryButton = findViewById<View>(R.id.button_retry)
        // The error layout shows and hides the error text and the retry button together.
        viewController = WebViewActivityViewController(
            findViewById<ConstraintLayout>(R.id.container),
            toolbar,
            findViewById(R.id.progress),
            object : WebErrorLayout {
                override fun showErrorText(messageStringRes: Int) {
                    errorText.setText(messageStringRes)
                    errorText.visibility = View.VISIBLE
                    retryButton.visibility = View.VISIBLE
                }

                override fun hide() {
                    errorText.visibility = View.GONE
                    retryButton.visibility = View.GONE
                }
            },
            findViewById(R.id.webview_curtain),
            webView,
        )
        // Retry reloads the current page, whose start clears loadFailed again.
        retryButton.setOnClickListener { webView.reload() }

        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = Client()
        // A fresh start opens the case's first page; a recreated activity restores the history
        // saved in onSaveInstanceState instead of restarting the flow.
        if (savedInstanceState == null) {
            webView.loadUrl(webCase.url)
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewController.getWebView().saveState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only the TV sign-in case has a menu; for any other case the default menu is used.
        val authOnTv = webCase as? AuthOnTvWebCase ?: return super.onCreateOptionsMenu(menu)
        if (authOnTv.showSettingsButton) {
            menu.add(Menu.NONE, R.id.passport_web_view_settings, Menu.NONE, R.string.passport_web_view_settings)
        }
        if (authOnTv.showSkipButton) {
            menu.add(Menu.NONE, R.id.passport_web_view_skip, Menu.NONE, R.string.passport_web_view_skip)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // Returns true even when both flags are off and no item was added.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The skip item is added only for AuthOnTvWebCase, so the cast matches the case that built
        // the menu.
        R.id.passport_web_view_skip -> {
            (webCase as AuthOnTvWebCase).skip(this)
            true
        }
        R.id.passport_web_view_settings -> {
            startActivity(Intent(Settings.ACTION_SETTINGS))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val webView = viewController.getWebView()
        when {
            // The case gets the first say (the TV case may skip), then the web view's history, and
            // only then the default back behaviour: with no history and no handling, the activity
            // closes.
            webCase.onBackPressed(this) -> Unit
            webView.canGoBack() -> webView.goBack()
            else -> super.onBackPressed()
        }
    }

    private inner class Client : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            // Reset at each start so an error from an earlier page does not keep this one hidden.
            loadFailed = false
            viewController.toggleContentVisibility { finish() }
            // The case sees every page as it starts; the TV case finishes the activity when the
            // page is its return address.
            webCase.onUrlChanged(this@WebViewActivity, Uri.parse(url))
        }

        /**
         * True stops the web view from loading the address, since the case has handled it.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            webCase.shouldOverrideUrl(this@WebViewActivity, request.url)

        override fun onPageFinished(view: WebView, url: String) {
            // After a failed load the error layout stays in place instead of the web view.
            if (!loadFailed) {
                viewController.showWebView()
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Errors of images, scripts or frames inside the page are ignored; only a failing page
            // replaces the content.
            if (request.isForMainFrame) {
                onLoadError(error.errorCode)
            }
        }
    }

    /**
     * loadFailed is set first so the onPageFinished that follows keeps the error shown. If the
     * case does not handle the error, the code picks a message: ERROR_HOST_LOOKUP, ERROR_CONNECT
     * or ERROR_TIMEOUT give passport_error_network, and any other code gives
     * passport_error_unknown.
     */
    private fun onLoadError(errorCode: Int) {
        loadFailed = true
        if (!webCase.onLoadError(this, errorCode)) {
            val message = when (errorCode) {
                WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_HOST_LOOKUP, WebViewClient.ERROR_TIMEOUT ->
                    R.string.passport_error_network
                else -> R.string.passport_error_unknown
            }
            viewController.showError(message, true)
        }
    }

    /**
     * Extra keys written by createIntent and read in onCreate.
     */
    companion object {
        private const val KEY_ENVIRONMENT = "environment"
        private const val KEY_THEME = "passport-theme"
        private const val KEY_WEB_CASE_TYPE = "web-case"
        private const val KEY_WEB_CASE_DATA = "web-case-data"

        /**
         * The web cases of the pages this build opens; the social, mail, legal, external-action and
         * change-password pages come with their screens.
         */
        private fun createWebCase(type: WebCaseType, params: WebCaseParams): WebCase = when (type) {
            // The case type picks the WebCase class, and each case is built from the same params.
            WebCaseType.AUTH_ON_TV -> AuthOnTvWebCase(params)
            WebCaseType.WEB_SHOW_AUTH_CODE -> ShowAuthCodeWebCase(params)
            else -> throw IllegalArgumentException("No web case for $type in this build")
        }

        /**
         * The environment travels as its integer and is turned back with Environment.from; the
         * theme and case type go as serializable extras.
         */
        @JvmStatic
        fun createIntent(
            environment: PassportEnvironment,
            context: Context,
            theme: PassportTheme,
            webCaseType: WebCaseType,
            data: Bundle,
        ): Intent = Intent(context, WebViewActivity::class.java)
            .putExtra(KEY_ENVIRONMENT, environment.integer)
            .putExtra(KEY_THEME, theme)
            .putExtra(KEY_WEB_CASE_TYPE, webCaseType)
            .putExtra(KEY_WEB_CASE_DATA, data)
    }
}
