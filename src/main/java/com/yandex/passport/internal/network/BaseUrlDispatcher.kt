/*
 * Declares the URL lookups for each Environment, covering account, OAuth, social, settings,
 * avatar, logout, client and similar pages; all of them return Strings except frontendPassportUrl,
 * which returns a CommonUrl.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.url.CommonUrl

interface BaseUrlDispatcher {
    fun getAccountUrl(environment: Environment, locationId: Long): String
    fun getMainUrl(environment: Environment): String
    fun getBrowserUrl(environment: Environment, browserName: String): String
    fun getSocialUrl(environment: Environment, locationId: Long): String
    fun getOAuthUrl(environment: Environment, locationId: Long): String
    fun getPassportUrl(environment: Environment, locationId: Long): String
    /**
     * locationId is nullable here and in getUpgradeUrl, getLocalizedUrl and frontendPassportUrl,
     * and getDefaultUrl calls this method with null.
     */
    fun getBaseUrl(environment: Environment, locationId: Long?): String
    fun getUpgradeUrl(environment: Environment, locationId: Long?): String
    fun getLocalizedUrl(environment: Environment, locationId: Long?): String
    /**
     * tld defaults to null, so callers may leave it out; frontendPassportUrl has the same default.
     */
    fun frontendIdUrl(environment: Environment, locationId: Long, tld: String? = null): String
    fun frontendPassportUrl(environment: Environment, locationId: Long?, tld: String? = null): CommonUrl
    fun getSettingsUrl(environment: Environment, locationId: Long): String
    fun getPrivacyUrl(environment: Environment): String
    fun getAvatarUrl(environment: Environment, pictureId: Int): String
    fun getLogoutUrl(environment: Environment): String
    fun getClientUrl(environment: Environment, clientId: String): String
}
