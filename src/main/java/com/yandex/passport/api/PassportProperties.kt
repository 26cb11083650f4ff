/*
 * Declares the read-only configuration of the library, covering environment, locale, networking,
 * logging, experiments and account data. Builder.Factory.create gives a builder whose build
 * produces it.
 */
package com.yandex.passport.api

import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider
import com.yandex.passport.internal.properties.Properties
import okhttp3.OkHttpClient
import java.util.Locale

interface PassportProperties {
    interface Builder : PassportProperties {
        companion object Factory {
            fun create(): Builder {
                // Every builder from the factory is the internal Properties.Builder, so callers
                // only get that implementation through this entry point.
                return Properties.Builder()
            }
        }

        /**
         * Environment and credentials are set together in one call. Each setter returns the
         * builder so that calls can be chained before build.
         */
        fun setEnvironment(environment: PassportEnvironment, credentials: PassportCredentials): Builder
        fun setLocale(locale: Locale): Builder
        fun build(): PassportProperties
    }

    val locale: Locale
    val twoFactorOtpProvider: PassportTwoFactorOtpProvider?
    val headers: Map<String, String>
    val isDebugMode: Boolean
    val additionalScopes: List<String>
    val customerId: String
    val deviceId: String
    val features: List<PassportFeatureImpl>
    val isSocialEnabled: Boolean
    val source: String
    val urlOverride: PassportUrlOverride

    val apiKey: String
    val userAgent: String
    val source2: String

    val extraParams: Map<String, String>
    /**
     * This is an OkHttp builder rather than a built client, so settings can still be added to it
     * before a client is built.
     */
    val httpClientBuilder: OkHttpClient.Builder
    val isWhiteLabel: Boolean
    val pushTokenProvider: PassportPushTokenProvider?

    val loggingDelegate: PassportLoggingDelegate?
    val autoLogin: Boolean?
    val experiments: Map<String, String>
    /**
     * This value is nullable, like autoLogin and applicationId, so null stands for no value given.
     */
    val cacheTimeout: Long?
    val applicationId: String?

    val tags: Map<String, String>

    val assertionDelegate: PassportAssertionDelegate;
    val loginProperties: PassportLoginProperties;
    val cookies: Map<String, String>;
    val accounts: List<com.yandex.passport.internal.AccountRow>

}
