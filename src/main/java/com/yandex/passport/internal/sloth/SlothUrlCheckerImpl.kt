/*
 * Fulfils SlothUrlChecker mostly by passing each call straight to UrlChecker. The one exception is
 * the environment check, which normalizes the URL with CommonUrl and tests it against the URLs
 * that ConfigStorage lists for that environment.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.config.ConfigStorage
import com.yandex.passport.internal.ui.common.web.UrlChecker
import com.yandex.passport.sloth.dependencies.SlothUrlChecker

internal class SlothUrlCheckerImpl(
    private val configStorage: ConfigStorage,
    private val urlChecker: UrlChecker
) : SlothUrlChecker {
    override fun isHostAllowed(host: String?): Boolean = urlChecker.isHostAllowed(host)

    override fun isAllowedUrl(url: String): Boolean = urlChecker.isAllowedUrl(url)

    override fun isTrustedUrl(url: String): Boolean = urlChecker.isTrustedUrl(url)

    override fun isUrlForEnvironment(url: String, environment: Environment): Boolean {
        val normalizedUrl = CommonUrl.normalize(url)
        // This is a membership test on the normalized form, so a URL that differs from every
        // listed entry after normalization is rejected.
        return configStorage.getUrls(environment).contains(normalizedUrl)
    }

    override fun isUrlForLocation(url: String, environment: Environment, locationId: Long): Boolean =
        urlChecker.isUrlForLocation(url, environment, locationId)

    override fun isExternalUrl(url: String) = urlChecker.isExternalUrl(url)

    override fun isRedirectUrl(url: String) = urlChecker.isRedirectUrl(url)
}
