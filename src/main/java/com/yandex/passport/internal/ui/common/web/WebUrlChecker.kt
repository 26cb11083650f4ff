/*
 * Sorts a URL into one of four navigation statuses by asking UrlChecker. The external checks run
 * first, then a block check, and any URL left over is allowed.
 */
package com.yandex.passport.internal.ui.common.web

import com.yandex.passport.common.url.CommonUrl
import java.util.Locale

internal class WebUrlChecker(private val urlChecker: UrlChecker) {

    enum class Status {
        ALLOWED,
        BLOCKED,
        EXTERNAL,
        EXTERNAL_AND_CANCEL
    }

    /**
     * Any scheme other than https is blocked whatever the host. An https URL passes if its host
     * matches webAmUrl's host case-insensitively, or if the checker allows or trusts the URL;
     * otherwise it passes only if its lowercased host is allowed.
     */
    private fun isBlockedUrl(url: String, webAmUrl: String): Boolean {
        if (CommonUrl.getScheme(url).lowercase(Locale.US) != "https") return true
        if (CommonUrl.getHost(url).equals(CommonUrl.getHost(webAmUrl), true)) return false
        if (urlChecker.isAllowedUrl(url)) return false
        if (urlChecker.isTrustedUrl(url)) return false
        return !urlChecker.isHostAllowed(CommonUrl.getHost(url).lowercase(Locale.US))
    }

    /**
     * Order matters here: a URL the checker marks external returns EXTERNAL even when it would be
     * blocked, such as an http link.
     */
    fun checkUrl(url: String, webAmUrl: String): Status {
        return when {
            urlChecker.isExternalUrl(url) -> Status.EXTERNAL
            urlChecker.isExternalAndCancelUrl(url) -> Status.EXTERNAL_AND_CANCEL
            isBlockedUrl(url, webAmUrl) -> Status.BLOCKED
            else -> Status.ALLOWED
        }
    }
}
