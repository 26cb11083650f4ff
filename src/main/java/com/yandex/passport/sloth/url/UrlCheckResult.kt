package com.yandex.passport.sloth.url

import com.yandex.passport.common.url.CommonUrl

/**
 * What the web view does with a url the page navigates to.
 */
sealed class UrlCheckResult {
    object BlockedUrl : UrlCheckResult()

    /**
     * cancel is true when the screen closes after opening the url outside.
     */
    data class ExternalUrl(val url: CommonUrl, val cancel: Boolean) : UrlCheckResult()
    object AllowedUrl : UrlCheckResult()
    object ShowProgress : UrlCheckResult()

    /**
     * error may be null or empty when the page gave no reason.
     */
    data class ShowErrorAndClose(val error: String?) : UrlCheckResult()
    object CloseWebView : UrlCheckResult()
}
