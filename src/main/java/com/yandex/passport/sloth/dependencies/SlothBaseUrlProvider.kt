/*
 * Declares synchronous lookups that turn an Environment, together with a browser name, a location
 * id or a client id, into a base URL string. getOptionalLocationBaseUrl is the only one whose
 * locationId may be null.
 */
package com.yandex.passport.sloth.dependencies

import com.yandex.passport.common.core.Environment

interface SlothBaseUrlProvider {
    fun getEnvironmentBaseUrl(environment: Environment): String

    fun getBrowserBaseUrl(environment: Environment, browserName: String): String

    fun getPassportBaseUrl(environment: Environment, locationId: Long): String

    fun getSocialBaseUrl(environment: Environment, locationId: Long): String

    fun getOauthBaseUrl(environment: Environment, locationId: Long): String

    fun getWebBaseUrl(environment: Environment, locationId: Long): String

    fun getLocationBaseUrl(environment: Environment, locationId: Long): String

    fun getOptionalLocationBaseUrl(environment: Environment, locationId: Long?): String

    fun getClientBaseUrl(environment: Environment, clientId: String): String
}
