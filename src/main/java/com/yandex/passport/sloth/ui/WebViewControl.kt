package com.yandex.passport.sloth.ui

import com.yandex.passport.common.url.CommonUrl

/**
 * Commands the screen sends to its web view.
 */
internal sealed interface WebViewControl {
    data class LoadUrl(val url: CommonUrl) : WebViewControl
    data class ExecJs(val js: String) : WebViewControl
    data object Refresh : WebViewControl
}
