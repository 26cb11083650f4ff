/*
 * Drives what a screen with a web view and a "zero page" (progress indicator, error image, error
 * message and one button) shows. Callers move it between progress, web page and error states
 * through setState or the public show methods. Each view method swaps the web view against the
 * zero page and then reconfigures the button through switchButton. The current state and the
 * blockOnLoading flag are shared across these calls, and each accepted state change is reported to
 * the SlothUiReporter as a UiStateChange metric.
 */
package com.yandex.passport.sloth.ui

import android.view.View
import android.webkit.WebView
import com.evraro.visum.setOnClickAction
import com.evraro.visum.setTextRes
import com.yandex.passport.sloth.SlothMetricaEvent
import com.yandex.passport.sloth.ui.string.SlothString
import com.yandex.passport.sloth.ui.string.SlothStringRepository
import com.yandex.passport.sloth.ui.string.setSlothText
import com.yandex.passport.sloth.ui.webview.WebViewHolder

class SlothUiController(
    val ui: SlothUi,
    private val stringRepository: SlothStringRepository,
    private val reporter: SlothUiReporter
) : WebViewHolder {

    /**
     * While true, setState refuses any switch to State.WebView, so the progress or error view
     * stays on screen.
     */
    private var blockOnLoading: Boolean = false
    /**
     * The Cancel and Close buttons read this field when clicked, so replacing it after the button
     * is configured still changes what a click does.
     */
    var buttonCallback: (() -> Unit)? = null
    /**
     * Starts as WebView, so a first setState(State.WebView) returns early and never calls
     * showWebPage.
     */
    private var state: State = State.WebView

    /**
     * Supplies the old and new state names placed in the UiStateChange metric.
     */
    private val State.logString: String
        get() {
            return when (this) {
                State.ConnectionError -> "ConnectionError"
                State.Progress -> "Progress"
                State.WebView -> "WebView"
            }
        }

    override fun getWebView(): WebView {
        return ui.webView
    }

    override fun setBlockOnLoading(blockOnLoading: Boolean) {
        this.blockOnLoading = blockOnLoading
    }

    override fun showProgress(cancelBtnCallback: View.OnClickListener) {
        setState(State.Progress)
    }

    override fun showWebView() {
        setState(State.WebView)
    }

    /**
     * Passing false to switchButton leaves the Cancel button hidden while the page is shown.
     */
    private fun showWebPage() = with(ui) {
        webView.visibility = View.VISIBLE
        with(zeroPageUi.root) {
            visibility = View.GONE
        }
        switchButton(ButtonMode.Cancel, false)
    }

    /**
     * The button stays hidden here too, because Cancel mode without a connection error sets it to
     * GONE.
     */
    private fun showProgressView() = with(ui) {
        webView.visibility = View.GONE
        with(zeroPageUi.root) {
            visibility = View.VISIBLE
            zeroPageUi.progress.visibility = View.VISIBLE
            zeroPageUi.errorImage.visibility = View.GONE
            zeroPageUi.errorMessage.visibility = View.GONE
        }
        switchButton(ButtonMode.Cancel, false)
    }

    /**
     * The error image is the same drawable for every caller; only the message text and the button
     * mode differ.
     */
    private fun showError(slothString: SlothString, buttonMode: ButtonMode) = with(ui) {
        webView.visibility = View.GONE
        with(zeroPageUi.root) {
            visibility = View.VISIBLE
            zeroPageUi.progress.visibility = View.GONE
            zeroPageUi.errorImage.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.passport_sloth_unexpected_error)
            }
            zeroPageUi.errorMessage.apply {
                visibility = View.VISIBLE
                setSlothText(stringRepository.get(slothString))
            }
        }
        switchButton(buttonMode, false)
    }

    /**
     * connectionError only affects Cancel mode. Back mode hides the button only when noReturnHost
     * is set.
     */
    private fun switchButton(mode: ButtonMode, connectionError: Boolean) = with(ui.zeroPageUi) {
        when (mode) {
            ButtonMode.Hidden -> {
                buttonBack.apply {
                    visibility = View.GONE
                    text = ""
                    setOnClickListener(null)
                }
            }

            ButtonMode.Cancel -> {
                buttonBack.apply {
                    // Only showConnectionError passes true, so only the connection-lost view shows
                    // a Cancel button.
                    visibility = if (connectionError) View.VISIBLE else View.GONE
                    setTextRes(android.R.string.cancel)
                    setOnClickAction { buttonCallback?.invoke() }
                }
            }

            ButtonMode.Close -> {
                buttonBack.apply {
                    visibility = View.VISIBLE
                    setSlothText(stringRepository.get(SlothString.CLOSE))
                    setOnClickAction { buttonCallback?.invoke() }
                }
            }

            is ButtonMode.Back -> {
                buttonBack.apply {
                    visibility = if (mode.noReturnHost) View.GONE else View.VISIBLE
                    setSlothText(stringRepository.get(SlothString.BACK_BUTTON))
                    setOnClickAction { mode.callback.invoke() }
                }
            }
        }
    }

    /**
     * Puts the button back into the hidden Cancel mode, for example after an error view left a
     * Close or Back button visible.
     */
    fun resetButton() {
        switchButton(ButtonMode.Cancel, false)
    }

    fun setState(value: State) {
        // An unchanged state skips both the view update and the metric, so repeating Progress
        // reports nothing.
        if (value == state) return
        // While loading is blocked, the web view must not be shown
        if (blockOnLoading && value == State.WebView) return
        when (value) {
            State.Progress -> showProgressView()
            State.WebView -> showWebPage()
            State.ConnectionError -> { /* no op */
            }
        }
        // The metric is sent before state is updated, so it carries both names; moving from
        // Progress to WebView reports "Progress" then "WebView".
        with(reporter) {
            report(SlothMetricaEvent.UiStateChange(state.logString, value.logString))
        }
        state = value
    }

    fun showConnectionError() {
        // The ConnectionError branch of setState changes no views, so the views are set here
        // afterwards and are redrawn even when the state was already ConnectionError.
        setState(State.ConnectionError)
        with(ui) {
            webView.visibility = View.GONE
            with(zeroPageUi.root) {
                visibility = View.VISIBLE
                zeroPageUi.progress.visibility = View.VISIBLE
                zeroPageUi.errorImage.visibility = View.GONE
                zeroPageUi.errorMessage.apply {
                    visibility = View.VISIBLE
                    setSlothText(stringRepository.get(SlothString.ERROR_CONNECTION_LOST))
                }
            }
        }
        // True makes the Cancel button visible, unlike every other path into Cancel mode.
        switchButton(ButtonMode.Cancel, true)
    }

    fun showBlockedUrlError() {
        showError(SlothString.BLOCKED_URL, ButtonMode.Close)
    }

    /**
     * The Back button runs the given callback rather than buttonCallback, and it is hidden when
     * isNoReturnHost is true.
     */
    fun showNotFoundError(isNoReturnHost: Boolean, buttonCallback: () -> Unit) {
        showError(SlothString.ERROR_404, ButtonMode.Back(buttonCallback, isNoReturnHost))
    }

    fun showUnexpectedError(isNoReturnHost: Boolean, buttonCallback: () -> Unit) {
        showError(SlothString.ERROR_UNEXPECTED, ButtonMode.Back(buttonCallback, isNoReturnHost))
    }

    /**
     * Button setups applied by switchButton; only Back carries its own click callback.
     */
    private sealed class ButtonMode {
        class Back(val callback: () -> Unit, val noReturnHost: Boolean) : ButtonMode()
        object Close : ButtonMode()
        object Cancel : ButtonMode()
        object Hidden : ButtonMode()
    }

    sealed class State {
        object Progress : State()
        object WebView : State()
        object ConnectionError : State()
    }
}
