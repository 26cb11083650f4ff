/*
 * Drives the account-upgrade screen from a single state value. Each state shows either the web
 * view, or the zero page with progress, error image, message and one button in a set combination.
 * WebViewHolder callers reach it through showWebView and showProgress, which only assign the
 * state; error states are assigned directly by whoever holds the controller. The cancel button
 * reads backCallback when tapped, while ConnectionError copies it into the back button when shown,
 * so it should be set before that state.
 */
package com.yandex.passport.internal.ui.domik.webam.upgrade

import android.view.View
import android.webkit.WebView
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.dsl.views.n
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.webam.webview.WebViewHolder

internal class AccountUpgradeUiController(
    private val ui: AccountUpgradeUi
) : WebViewHolder {

    /**
     * The setter touches views on the first set and then only on a real change. Objects compare by identity and the data
     * classes by their callback, so a new lambda counts as a change.
     */
    var state: State = State.WebView
        set(value) {
            // Because viewsSynced starts false, the first assignment still runs its show method,
            // even State.WebView, which equals the initial value. After that, setting Progress
            // twice touches the views only once.
            if (viewsSynced && value == field) return
            when (value) {
                is State.Progress -> showLoading()
                is State.WebView -> showWebContent()
                is State.ConnectionError -> showConnectionError()
                is State.NotFoundError -> showNotFoundError(value.buttonCallback)
                is State.UnexpectedError -> showUnexpectedError(value.buttonCallback)
            }
            // Stored only after the views are updated, so a throw in a show method leaves the old
            // state and viewsSynced unchanged.
            field = value
            viewsSynced = true
        }

    private var viewsSynced = false

    /**
     * A null value makes the cancel button do nothing, and makes the ConnectionError back button
     * an empty lambda.
     */
    var backCallback: (() -> Unit)? = null

    override val webView: WebView
        get() = ui.webView

    override fun showWebView() {
        state = State.WebView
    }

    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        state = State.Progress
    }

    private fun showWebContent() = with(ui.zeroPageUi) {
        webView.visibility = View.VISIBLE
        root.visibility = View.GONE
        // The button's listener is cleared because the zero page holding it is hidden in this
        // state.
        backButton.setOnClickListener(null)
    }

    private fun showLoading() = with(ui.zeroPageUi) {
        webView.visibility = View.GONE
        root.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorMessage.visibility = View.GONE
        switchButton(ButtonMode.Cancel)
    }

    private fun showConnectionError() = with(ui.zeroPageUi) {
        webView.visibility = View.GONE
        root.visibility = View.VISIBLE
        progress.visibility = View.VISIBLE
        errorImage.visibility = View.GONE
        errorMessage.visibility = View.VISIBLE
        errorMessage.setText(R.string.passport_webview_coonection_lost_error_text)
        switchButton(ButtonMode.Back(backCallback ?: {}))
    }

    private fun showNotFoundError(buttonCallback: () -> Unit) = with(ui.zeroPageUi) {
        webView.visibility = View.GONE
        root.visibility = View.VISIBLE
        progress.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.visibility = View.VISIBLE
        errorMessage.setText(R.string.passport_webview_404_error_text)
        switchButton(ButtonMode.Back(buttonCallback))
    }

    private fun showUnexpectedError(buttonCallback: () -> Unit) = with(ui.zeroPageUi) {
        webView.visibility = View.GONE
        root.visibility = View.VISIBLE
        progress.visibility = View.GONE
        errorImage.visibility = View.VISIBLE
        errorMessage.visibility = View.VISIBLE
        errorImage.setImageResource(R.drawable.passport_domik_webam_notfound_error)
        errorMessage.setText(R.string.passport_webview_unexpected_error_text)
        switchButton(ButtonMode.Back(buttonCallback))
    }

    /**
     * Visibility, label and listener are set together for each mode, so switching modes leaves no
     * listener from the previous one.
     */
    private fun switchButton(mode: ButtonMode) = with(ui.zeroPageUi) {
        val btn = backButton
        when (mode) {
            is ButtonMode.Hidden -> {
                btn.visibility = View.GONE
                btn.text = ""
                btn.setOnClickListener(null)
            }
            is ButtonMode.Cancel -> {
                btn.visibility = View.VISIBLE
                btn.n(android.R.string.cancel)
                btn.c {
                    backCallback?.invoke()
                }
            }
            is ButtonMode.Back -> {
                btn.visibility = View.VISIBLE
                btn.n(R.string.passport_webview_back_button_text)
                btn.c {
                    mode.callback.invoke()
                }
            }
        }
    }

    sealed class State {
        object Progress : State()
        object WebView : State()
        object ConnectionError : State()
        data class NotFoundError(val buttonCallback: () -> Unit) : State()
        data class UnexpectedError(val buttonCallback: () -> Unit) : State()
    }

    private sealed class ButtonMode {
        object Hidden : ButtonMode()
        object Cancel : ButtonMode()
        class Back(val callback: () -> Unit) : ButtonMode()
    }
}
