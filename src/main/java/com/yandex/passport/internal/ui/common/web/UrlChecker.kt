package com.yandex.passport.internal.ui.common.web

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.config.WhiteListRegexConfigStorage
import com.yandex.passport.internal.network.BaseUrlDispatcher
import java.util.Locale

/**
 * Tells the addresses the SDK's web screens may open: the hosts the SDK's own servers use, and the
 * hosts the config's white list pattern matches.
 */
internal class UrlChecker(
    private val whiteListRegexConfigStorage: WhiteListRegexConfigStorage,
    private val baseUrlDispatcher: BaseUrlDispatcher,
) {

    /**
     * An unreadable white list pattern allows nothing.
     */
    fun isHostAllowed(host: String?): Boolean {
        if (host.isNullOrEmpty()) return false
        val whiteList = whiteListRegexConfigStorage.whiteList ?: return false
        return runCatching { Regex(whiteList).matches(host.lowercase(Locale.US)) }.getOrDefault(false)
    }

    fun isAllowedUrl(url: String): Boolean = isHostAllowed(CommonUrl(url).host)

    /**
     * The main pages of the SDK's environments are trusted.
     */
    fun isTrustedUrl(url: String): Boolean {
        val host = CommonUrl(url).host
        return Environment.values().any { environment ->
            host.equals(CommonUrl(baseUrlDispatcher.getMainUrl(environment)).host, ignoreCase = true)
        }
    }

    fun isUrlForLocation(url: String, environment: Environment, locationId: Long): Boolean {
        val host = CommonUrl(url).host
        return listOf(
            baseUrlDispatcher.getPassportUrl(environment, locationId),
            baseUrlDispatcher.getLocalizedUrl(environment, locationId),
            baseUrlDispatcher.getBaseUrl(environment, locationId),
        ).any { host.equals(CommonUrl(it).host, ignoreCase = true) }
    }

    /**
     * No external sign-in address is configured here, so none is handed to another app.
     */
    fun isExternalUrl(url: String): Boolean = false

    /**
     * Nor one that is handed out and closes the screen.
     */
    fun isExternalAndCancelUrl(url: String): Boolean = false

    /**
     * Addresses that are no web pages (tel:, mailto:, market:, intent: ...) belong to other apps.
     */
    fun isRedirectUrl(url: String): Boolean {
        val scheme = CommonUrl(url).scheme?.lowercase(Locale.US) ?: return false
        return scheme != "http" && scheme != "https" && scheme != "about" && scheme != "data"
    }
}
