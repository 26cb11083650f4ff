/*
 * Switches a layout between the web view and a zero page that shows loading, connection loss,
 * not-found or other errors. Each show method hides the web view, sets the progress bar, error
 * image and message for its state, then configures the one bottom button. hideError reverses this
 * by showing the web view again. Views are looked up once at construction, so the layout must
 * contain every id used.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.legacy.UiUtil

internal class WebAmViewHolder(view: View) : WebViewHolder {

    override val webView: WebView = view.findViewById(R.id.webview)

    private val zeroPage: View = view.findViewById(R.id.zero_page)
    /**
     * These views are found inside the zero page, not the whole layout, so they must be its
     * children.
     */
    private val progressBar: ProgressBar = zeroPage.findViewById(R.id.progress_web)
    private val errorImage: ImageView = zeroPage.findViewById(R.id.error_image)
    private val errorMessage: TextView = zeroPage.findViewById(R.id.text_error_message)
    private val backButton: Button = zeroPage.findViewById(R.id.button_back)

    init {
        // Sets the progress bar color once, since the same view is reused for every state.
        UiUtil.setProgressBarColor(progressBar.context, progressBar, R.color.passport_progress_bar)
    }

    /**
     * The button reads Cancel here, while the error states below show Back.
     */
    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorMessage.visibility = View.GONE
        applyButtonMode(ButtonMode.Cancel, cancelBtnCallback)
    }

    override fun hideError() {
        zeroPage.visibility = View.GONE
        webView.visibility = View.VISIBLE
        // Clears the listener so the hidden button no longer holds the last callback.
        backButton.setOnClickListener(null)
    }

    fun showConnectionLost(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        // Keeps the spinner running next to the message, unlike the other error states, which hide
        // it.
        progressBar.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorMessage.visibility = View.VISIBLE
        errorMessage.setText(R.string.passport_webview_coonection_lost_error_text)
        applyButtonMode(ButtonMode.Back, closeBtnCallback)
    }

    fun showNotFound(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.visibility = View.VISIBLE
        errorMessage.setText(R.string.passport_webview_404_error_text)
        applyButtonMode(ButtonMode.Back, closeBtnCallback)
    }

    /**
     * messageRes must be a string resource id, as it goes to setText; the image is the same one
     * used for not-found.
     */
    fun showError(
        messageRes: Int,
        closeBtnCallback: View.OnClickListener
    ) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.setText(messageRes)
        applyButtonMode(ButtonMode.Back, closeBtnCallback)
    }

    fun showUnexpectedError(closeBtnCallback: View.OnClickListener) {
        zeroPage.visibility = View.VISIBLE
        webView.visibility = View.GONE
        progressBar.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.setText(R.string.passport_webview_unexpected_error_text)
        applyButtonMode(ButtonMode.Back, closeBtnCallback)
    }

    private enum class ButtonMode { Hidden, Cancel, Back }

    /**
     * Sets visibility, label and listener together so a mode switch never leaves an old label or
     * callback on the button; the listener may be null.
     */
    private fun applyButtonMode(mode: ButtonMode, clickListener: View.OnClickListener?) {
        when (mode) {
            ButtonMode.Hidden -> {
                backButton.visibility = View.GONE
                backButton.text = ""
                backButton.setOnClickListener(null)
            }
            ButtonMode.Cancel -> {
                backButton.visibility = View.VISIBLE
                // Uses the platform's own cancel string rather than an app resource.
                backButton.setText(android.R.string.cancel)
                backButton.setOnClickListener(clickListener)
            }
            ButtonMode.Back -> {
                backButton.visibility = View.VISIBLE
                backButton.setText(R.string.passport_webview_back_button_text)
                backButton.setOnClickListener(clickListener)
            }
        }
    }
}
