/*
 * Sorts a navigation target into one of five statuses, which decide whether the page may load it,
 * open it externally, or treat it as a redirect command. checkUrl applies its rules in a fixed
 * order. It hands most tests to the injected dependency checker and to SlothRedirectChecker. Only
 * the last branch reaches isBlockedUrl, which runs host and allow-list tests.
 */
package com.yandex.passport.sloth.url

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothVariant
import java.util.Locale

/**
 * Checks whether a URL is allowed.
 */
internal class SlothUrlChecker(
    private val redirectChecker: SlothRedirectChecker,
    private val urlChecker: com.yandex.passport.sloth.dependencies.SlothUrlChecker,
) {

    private fun isBlockedUrl(
        url: CommonUrl,
        mainUrl: CommonUrl,
        affinityPassportUrl: CommonUrl,
        environment: Environment,
        loginDisplayLocationId: Long,
    ): Boolean {
        if (url.scheme?.lowercase(Locale.US) != "https") return true
        if (url.host.equals(mainUrl.host, ignoreCase = true)) return false
        if (url.host.equals(affinityPassportUrl.host, ignoreCase = true)) return false
        if (urlChecker.isTrustedUrl(url.urlString)) return false
        if (urlChecker.isAllowedUrl(url.urlString)) return false
        if (urlChecker.isUrlForLocation(url.urlString, environment, loginDisplayLocationId)) return false
        if (urlChecker.isUrlForEnvironment(url.urlString, environment)) return false
        return !urlChecker.isHostAllowed(url.host.lowercase(Locale.US))
    }

    fun checkUrl(
        url: CommonUrl,
        baseUrl: CommonUrl,
        webAmUrl: CommonUrl,
        variant: SlothVariant,
        environment: Environment,
        loginDisplayLocationId: Long,
    ): Status = when {
        // Order matters: redirect and external urls are routed out even for PayUrl, while PayUrl
        // allows everything else without the https or host checks.
        urlChecker.isRedirectUrl(url.urlString) -> Status.EXTERNAL
        urlChecker.isExternalUrl(url.urlString) -> Status.EXTERNAL_AND_CANCEL
        variant is SlothVariant.PayUrl -> Status.ALLOWED
        redirectChecker.isRedirectCommand(url, variant) -> Status.REDIRECT_COMMAND
        isBlockedUrl(url, baseUrl, webAmUrl, environment, loginDisplayLocationId) -> Status.BLOCKED
        else -> Status.ALLOWED
    }

    enum class Status {
        ALLOWED,
        REDIRECT_COMMAND,
        BLOCKED,
        EXTERNAL,
        EXTERNAL_AND_CANCEL,
    }
}
