/*
 * Switches a web screen between error, loading and loaded states by setting the visibility of the
 * error layout, progress view, optional curtain and web view. The web view's outline takes its
 * rounded corners from cornerRadius.
 */
package com.yandex.passport.internal.ui.webview

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout

@StabilityInferred(parameters = 0)
class WebViewActivityViewController(
    private val container: ConstraintLayout,
    private val toolbar: View?,
    private val progressView: View,
    private val errorLayout: WebErrorLayout,
    private val webViewCurtain: View?,
    webView: WebView,
) {
    private val webView: WebView = webView

    /**
     * Read by the outline provider each time the outline is computed. It starts at 0, which gives
     * square corners.
     */
    private var cornerRadius = 0f

    /**
     * Starts true, so toggleContentVisibility hides the web view and curtain while the progress
     * view shows.
     */
    private var contentHidden = true

    init {
        // The rounded rectangle spans the view's current width and height, so it follows resizes.
        getWebView().outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, getCornerRadius())
            }
        }
    }

    fun getWebView(): WebView {
        return webView
    }

    fun getCornerRadius(): Float {
        return cornerRadius
    }

    /**
     * With hideWebView false, the web view keeps its current visibility beside the error.
     */
    fun showError(messageId: Int, hideWebView: Boolean) {
        errorLayout.show(messageId)
        progressView.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        if (hideWebView) {
            getWebView().visibility = View.GONE
        }
    }

    fun toggleContentVisibility(cancelBtnCallback: View.OnClickListener) {
        errorLayout.hide()
        progressView.visibility = View.VISIBLE
        if (contentHidden) {
            webViewCurtain?.visibility = View.GONE
            getWebView().visibility = View.GONE
        } else {
            webViewCurtain?.visibility = View.VISIBLE
            getWebView().visibility = View.VISIBLE
        }
    }

    fun showWebView() {
        errorLayout.hide()
        progressView.visibility = View.GONE
        webViewCurtain?.visibility = View.GONE
        getWebView().visibility = View.VISIBLE
        getWebView().requestFocus()
    }
}
