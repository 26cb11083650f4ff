package com.yandex.passport.internal.ui.webview

import androidx.annotation.StringRes

/**
 * The error text and retry button shown over a web page that failed to load.
 */
interface WebErrorLayout {
    fun showErrorText(@StringRes messageStringRes: Int)

    fun hide()

    fun show(@StringRes messageStringRes: Int) = showErrorText(messageStringRes)
}
