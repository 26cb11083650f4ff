package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.core.Environment

interface SlothUrlChecker {

    /**
     * Takes a nullable host string, while the other checks take a full url.
     */
    fun isHostAllowed(host: String?): Boolean

    fun isAllowedUrl(url: String): Boolean

    fun isTrustedUrl(url: String): Boolean

    fun isUrlForEnvironment(url: String, environment: Environment): Boolean

    /**
     * The location check also needs the environment, matching the parameters of
     * getLocationBaseUrl.
     */
    fun isUrlForLocation(url: String, environment: Environment, locationId: Long) : Boolean

    /**
     * Returns true if url is an external auth url, which is allowed to be redirected from
     * and opened in external app.
     */
    fun isExternalUrl(url: String): Boolean

    /**
     * Returns true for urls, which can be opened in another app/browser
     */
    fun isRedirectUrl(url: String): Boolean
}
