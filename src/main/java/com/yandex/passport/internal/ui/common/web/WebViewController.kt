/*
 * Switches a web view screen between progress, page and error states by toggling the visibility of
 * ui's progress view, web view and error layout. showProgress and showWebView hide the error
 * layout first, while showErrorMessage shows it. The web view's corners are rounded through an
 * outline provider that reads cornerRadius.
 */
package com.yandex.passport.internal.ui.common.web

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.evraro.visum.setTextResource

internal class WebViewController(private val ui: WebViewUi) {

    var cornerRadius: Float = 0f
        private set

    private var showWebViewOnCancel: Boolean = true

    init {
        ui.webView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline spans the full view size with corners of cornerRadius, so a radius
                // of 0 gives square corners.
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }

    private fun showErrorText(errorTextRes: Int) {
        ui.errorLayout.visibility = View.VISIBLE
        ui.errorMessageView.setTextResource(errorTextRes)
    }

    private fun hideError() {
        ui.errorLayout.visibility = View.GONE
    }

    fun showProgress(cancelBtnCallback: View.OnClickListener) {
        hideError()
        ui.progress.visibility = View.VISIBLE
        // With the flag true, the web view is hidden while loading; with it false, the web view
        // stays visible alongside the progress indicator.
        if (showWebViewOnCancel) {
            ui.webView.visibility = View.GONE
        } else {
            ui.webView.visibility = View.VISIBLE
        }
    }

    fun showWebView() {
        hideError()
        ui.progress.visibility = View.GONE
        ui.webView.visibility = View.VISIBLE
        ui.webView.requestFocus()
    }

    /**
     * Passing false for hideWebView leaves the web view's visibility unchanged, so the error can
     * appear alongside a loaded page.
     */
    fun showErrorMessage(messageId: Int, hideWebView: Boolean) {
        showErrorText(messageId)
        ui.progress.visibility = View.GONE
        if (hideWebView) ui.webView.visibility = View.GONE
    }
}
