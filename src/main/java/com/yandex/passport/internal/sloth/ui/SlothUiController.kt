/*
 * Drives the sloth screen by mapping a State onto the visibility of the web view and the zero-page
 * overlay, and of the overlay's spinner, error image, text and button. As a WebViewHolder it turns
 * showLoading and hideLoading into the Progress and WebView states, so loading changes go through
 * the state setter. The setter renders the new state before storing it and skips any value equal
 * to the current one. The callback property must be set before the Cancel button can do anything,
 * and before the Back button can act on a connection error that has no explicit handler.
 */
package com.yandex.passport.internal.sloth.ui

import android.view.View
import android.webkit.WebView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorvivex.darkside.dsl.views.c
import com.dorvivex.darkside.dsl.views.n
import com.yandex.passport.R
import com.yandex.passport.internal.ui.domik.webam.webview.WebViewHolder

internal class SlothUiController(
    val ui: SlothUi
) : WebViewHolder {
    var callback: (() -> Unit)? = null

    sealed class State {
        object Progress : State()
        object WebView : State()
        object ConnectionError : State()
        /**
         * These are data classes, so two instances are equal only when they hold the same lambda.
         * Assigning an equal instance again is skipped, while a fresh lambda renders the error
         * screen again.
         */
        data class NotFoundError(val buttonCallback: () -> Unit) : State()
        data class UnexpectedError(val buttonCallback: () -> Unit) : State()
    }

    private sealed class ButtonMode {
        object Hidden : ButtonMode()
        object Cancel : ButtonMode()
        class Back(val callback: () -> Unit) : ButtonMode()
    }

    var state: State = State.WebView
        set(value) {
            if (value == field) return
            when (value) {
                is State.Progress -> showProgress()
                is State.WebView -> showWebView()
                is State.ConnectionError -> showConnectionError()
                is State.NotFoundError -> showNotFoundError(value.buttonCallback)
                is State.UnexpectedError -> showUnexpectedError(value.buttonCallback)
            }
            field = value
        }

    override fun getWebView(): WebView = ui.webView

    /**
     * The listener argument is not used; the Cancel button shown for Progress runs the callback
     * property instead.
     */
    override fun showLoading(cancelBtnCallback: View.OnClickListener) {
        state = State.Progress
    }

    override fun hideLoading() {
        state = State.WebView
    }

    /**
     * The button handler falls back from the argument to callback and then to a no-op.
     * State.ConnectionError passes nothing, so it uses callback, and when both are null the Back
     * button does nothing when tapped.
     */
    fun showConnectionError(buttonCallback: (() -> Unit)? = null) {
        getWebView().isGone = true
        ui.zeroPageUi.run {
            root.isVisible = true
            progress.isVisible = true
            errorImage.isGone = true
            errorText.run {
                isVisible = true
                setText(R.string.passport_webview_coonection_lost_error_text)
            }
            switchButton(ButtonMode.Back(buttonCallback ?: callback ?: {}))
        }
    }

    fun showNotFoundError(buttonCallback: () -> Unit) {
        getWebView().isGone = true
        ui.zeroPageUi.run {
            root.isVisible = true
            progress.isGone = true
            errorImage.run {
                isVisible = true
                setImageResource(R.drawable.passport_domik_webam_notfound_error)
            }
            errorText.run {
                isVisible = true
                setText(R.string.passport_webview_404_error_text)
            }
            switchButton(ButtonMode.Back(buttonCallback))
        }
    }

    /**
     * Uses the same image as the not-found screen; only the error text differs.
     */
    fun showUnexpectedError(buttonCallback: () -> Unit) {
        getWebView().isGone = true
        ui.zeroPageUi.run {
            root.isVisible = true
            progress.isGone = true
            errorImage.run {
                isVisible = true
                setImageResource(R.drawable.passport_domik_webam_notfound_error)
            }
            errorText.run {
                isVisible = true
                setText(R.string.passport_webview_unexpected_error_text)
            }
            switchButton(ButtonMode.Back(buttonCallback))
        }
    }

    private fun showProgress() {
        getWebView().isGone = true
        ui.zeroPageUi.run {
            root.isVisible = true
            progress.isVisible = true
            errorImage.isGone = true
            errorText.isGone = true
            switchButton(ButtonMode.Cancel)
        }
    }

    private fun showWebView() {
        getWebView().isVisible = true
        ui.zeroPageUi.run {
            root.isGone = true
            // Dropping the listener releases any Back or Cancel lambda while the overlay is
            // hidden.
            backButton.setOnClickListener(null)
        }
    }

    private fun switchButton(mode: ButtonMode) = ui.zeroPageUi.backButton.run {
        when (mode) {
            is ButtonMode.Hidden -> {
                isGone = true
                text = ""
                setOnClickListener(null)
            }
            ButtonMode.Cancel -> {
                isVisible = true
                n(android.R.string.cancel)
                // The lambda reads callback when it runs, so a value assigned after the button is
                // shown still applies.
                c { callback?.invoke() }
            }
            is ButtonMode.Back -> {
                isVisible = true
                n(R.string.passport_webview_back_button_text)
                c { mode.callback.invoke() }
            }
        }
    }
}
