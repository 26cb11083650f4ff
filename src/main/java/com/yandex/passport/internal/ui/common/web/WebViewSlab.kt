/*
 * Shows a WebView that opens a web case's return URL and passes the screen's lifecycle on to that
 * view. Each bind builds a new WebViewClient from the case data and its helpers, installs it along
 * with the view settings, hooks the retry button to it, and then loads the URL. The view's state
 * is saved to and restored from the instance bundle.
 */
package com.yandex.passport.internal.ui.common.web

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.slab.BindableSlab
import com.evraro.visum.onClick
import com.yandex.passport.common.Disposable
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.web.NetworkUtil
import com.yandex.passport.internal.analytics.EventReporter

class WebViewSlab(
    override val ui: WebViewUi,
    private val activity: Activity,
    private val viewController: WebViewController,
    private val eventReporter: EventReporter,
    private val urlChecker: WebUrlChecker
) : BindableSlab<ConstraintLayout, WebViewUi, WebCaseNext<*>>() {

  private var disposable: Disposable? = null

  private fun WebView.initialize() {
    settings.apply {
      setJavaScriptEnabled(true)
      setAllowFileAccess(false)
      setAllowContentAccess(false)
      // Keeps the default agent string first and appends the NetworkUtil suffix after a single
      // space.
      setUserAgentString(userAgentString + " " + NetworkUtil.userAgentSuffix())
      setDomStorageEnabled(true)
    }
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    // This applies to this WebView only, because the view is passed as the target.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
  }

  private fun setupWebView(webView: WebView, webViewClient: WebViewClient) {
    webView.webViewClient = webViewClient
    webView.initialize()
  }

  private fun setupClicks(webViewClient: WebViewClient) {
    val ui = this.ui
    // Retry acts on the client from the latest bind and reloads the current page rather than
    // loading the return URL again.
    ui.retryButton.onClick {
      webViewClient.reset()
      viewController.showProgress { }
      ui.webView.reload()
    }
  }

  override suspend fun bindSuspend(data: WebCaseNext<*>) {
    val webViewClient = WebViewClient(activity, data, viewController, eventReporter, urlChecker)
    setupWebView(ui.webView, webViewClient)
    setupClicks(webViewClient)

    // A completed case has its cookies cleared before its URL loads.
    if (data.isCompleted) {
      WebViewUtil.clearCookies()
    }

    val returnUrl = data.returnUrl

    if (KLog.isEnabled()) {
      KLog.log(LogLevel.DEBUG, null, "Open url: $returnUrl")
    }

    ui.webView.loadUrl(returnUrl.urlString)
  }

  override fun onPause() {
    ui.webView.onPause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    ui.webView.onResume()
  }

  override fun onCreate(savedState: Bundle?) {
    super.onCreate(savedState)
    if (savedState != null) {
      // A non-null bundle holds the state written in onSaveInstanceState, so the page comes back
      // without loading the URL again.
      ui.webView.restoreState(savedState)
      viewController.showWebView() // show view
    }
  }

  override fun onDestroy() {
    // The view is detached from the root before it is destroyed.
    ui.root.removeView(ui.webView)
    ui.webView.destroy()
    super.onDestroy()
    disposable?.close()
    disposable = null
  }

  override fun onSaveInstanceState(outState: Bundle?) {
    super.onSaveInstanceState(outState)
    if (outState != null) {
      ui.webView.saveState(outState)
    }
  }

}
