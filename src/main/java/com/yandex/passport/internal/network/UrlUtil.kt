/*
 * Turns URL strings into validated CommonUrl values, adding an https scheme when none is present.
 * normalizeUrl backs both toDisplayUrl and UrlOverride lookups.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.url.CommonUrl

object UrlUtil {

    fun ensureScheme(overriddenUrl: String): String {
        return if (!overriddenUrl.contains("://")) {
            "https://$overriddenUrl"
        } else {
            overriddenUrl
        }
    }

    fun String.toDisplayUrl(): String? {
        return normalizeUrl(this)?.let(CommonUrl::toDisplayString)
    }

    // Null for blank input or a URL that does not pass validation.
    fun normalizeUrl(url: String?): CommonUrl? {
        return url
            ?.takeUnless { it.isBlank() }
            ?.let(UrlUtil::ensureScheme)
            ?.let { CommonUrl(it) }
            ?.takeIf { it.isValid() }
    }
}
