/*
 * Answers a URL check can give; in SlothUrlProcessor, ExternalUrl's cancel is true only for the
 * EXTERNAL_AND_CANCEL status.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl

internal sealed class UrlCheckResult {
    object BlockedUrl : UrlCheckResult()
    data class ExternalUrl(val url: CommonUrl, val cancel: Boolean) : UrlCheckResult()
    object AllowedUrl : UrlCheckResult()
    object ShowProgress : UrlCheckResult()
    data class ShowErrorAndClose(val error: String?) : UrlCheckResult()
    object CloseWebView : UrlCheckResult()
}
