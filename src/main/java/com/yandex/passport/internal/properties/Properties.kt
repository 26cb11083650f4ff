/*
 * SDK configuration supplied by the host app: client and master credentials keyed by environment,
 * locale, network settings, analytics tags, logging hooks and default login properties. The
 * Builder gives every field a default, and build requires credentials for at least one
 * environment, copying both credential maps so later Builder calls do not reach the built object.
 * Lookups turn a public PassportEnvironment into the internal Environment before reading the maps.
 * from accepts only instances of this class; any other PassportProperties implementation makes it
 * throw.
 */
package com.yandex.passport.internal.properties

import com.yandex.passport.api.PassportAssertionDelegate
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportEnvironment
import com.yandex.passport.api.PassportFeatureImpl
import com.yandex.passport.api.PassportLoggingDelegate
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.PassportPushTokenProvider
import com.yandex.passport.api.PassportUrlOverride
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.internal.AccountRow
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.credentials.ClientCredentials
import okhttp3.OkHttpClient
import java.util.Locale

/**
 * What the host set up the SDK with: its OAuth clients for each environment, the locale and
 * the network and logging hooks.
 */
class Properties(
    val credentialsMap: Map<Environment, ClientCredentials>,
    val masterCredentialsMap: Map<Environment, MasterCredentials>,
    override val locale: Locale,
    override val twoFactorOtpProvider: PassportTwoFactorOtpProvider?,
    override val headers: Map<String, String>,
    override val isDebugMode: Boolean,
    override val additionalScopes: List<String>,
    override val customerId: String,
    override val deviceId: String,
    override val features: List<PassportFeatureImpl>,
    override val isSocialEnabled: Boolean,
    override val source: String,
    override val urlOverride: PassportUrlOverride,
    override val apiKey: String,
    override val userAgent: String,
    override val source2: String,
    override val extraParams: Map<String, String>,
    override val httpClientBuilder: OkHttpClient.Builder,
    override val isWhiteLabel: Boolean,
    override val pushTokenProvider: PassportPushTokenProvider?,
    override val loggingDelegate: PassportLoggingDelegate?,
    override val autoLogin: Boolean?,
    override val experiments: Map<String, String>,
    override val cacheTimeout: Long?,
    override val applicationId: String?,
    override val tags: Map<String, String>,
    override val assertionDelegate: PassportAssertionDelegate,
    override val loginProperties: PassportLoginProperties,
    override val cookies: Map<String, String>,
    override val accounts: List<AccountRow>,
    val isSsoEnabled: Boolean? = null,
) : PassportProperties {

    // Alias of httpClientBuilder that returns the same builder object.
    val okHttpClientBuilder: OkHttpClient.Builder
        get() = httpClientBuilder

    // Alias of twoFactorOtpProvider.
    val otpProvider: PassportTwoFactorOtpProvider?
        get() = twoFactorOtpProvider

    /**
     * The host's tags, reported with every analytics event.
     */
    fun additionalReportParams(): Map<String, String> = tags

    /**
     * The SDK subscribes accounts to its pushes only for a host that gives it a push token.
     */
    fun isPushSubscriptionEnabled(): Boolean = pushTokenProvider != null

    // Returns null when the host set no credentials for that environment; requireCredentials
    // throws IllegalStateException in that case instead.
    fun getClientCredentials(environment: PassportEnvironment): ClientCredentials? =
        credentialsMap[Environment.from(environment)]

    fun requireCredentials(environment: PassportEnvironment): ClientCredentials =
        checkNotNull(getClientCredentials(environment)) { "no client credentials for environment $environment" }

    // Master credentials are optional: build does not check them, so null is a normal answer here.
    fun getMasterCredentials(environment: PassportEnvironment): MasterCredentials? =
        masterCredentialsMap[Environment.from(environment)]

    // Every field except the credential maps has a usable default, so a host needs only
    // setEnvironment before build.
    class Builder : PassportProperties.Builder {
        /**
         * Insertion-ordered; setting the same environment twice replaces the earlier credentials.
         */
        private val credentials = LinkedHashMap<Environment, ClientCredentials>()
        private val masterCredentials = LinkedHashMap<Environment, MasterCredentials>()

        override var locale: Locale = Locale.getDefault()
        override var twoFactorOtpProvider: PassportTwoFactorOtpProvider? = null
        override var headers: Map<String, String> = emptyMap()
        override var isDebugMode: Boolean = false
        override var additionalScopes: List<String> = emptyList()
        override var customerId: String = ""
        override var deviceId: String = ""
        override var features: List<PassportFeatureImpl> = emptyList()
        override var isSocialEnabled: Boolean = true
        override var source: String = ""
        override var urlOverride: PassportUrlOverride = object : PassportUrlOverride {
            override val urls: Map<PassportUrlType, String> = emptyMap()
        }
        override var apiKey: String = ""
        override var userAgent: String = ""
        override var source2: String = ""
        override var extraParams: Map<String, String> = emptyMap()
        /**
         * This same instance goes into the built Properties, so changes made to it after build
         * show up there.
         */
        override var httpClientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
        override var isWhiteLabel: Boolean = false
        override var pushTokenProvider: PassportPushTokenProvider? = null
        override var loggingDelegate: PassportLoggingDelegate? = null
        override var autoLogin: Boolean? = null
        override var experiments: Map<String, String> = emptyMap()
        override var cacheTimeout: Long? = null
        override var applicationId: String? = null
        override var tags: Map<String, String> = emptyMap()
        /**
         * The default delegate reports itself disabled and ignores failed assertions.
         */
        override var assertionDelegate: PassportAssertionDelegate = object : PassportAssertionDelegate {
            override val isEnabled: Boolean = false
            override fun onAssertionFailed(message: String, throwable: Throwable?) = Unit
        }
        /**
         * Default login properties: a production-only filter and the FOLLOW_SYSTEM theme, as
         * LoginProperties.Builder.build fills them in.
         */
        override var loginProperties: PassportLoginProperties = LoginProperties.Builder().build()
        override var cookies: Map<String, String> = emptyMap()
        override var accounts: List<AccountRow> = emptyList()
        /**
         * Not in the public builder interface, so only code holding this class can set it; build
         * passes null through unchanged.
         */
        var isSsoEnabled: Boolean? = null

        /**
         * Environment.from gives the key that getClientCredentials later looks up;
         * ClientCredentials.from converts the public credentials.
         */
        override fun setEnvironment(environment: PassportEnvironment, credentials: PassportCredentials): PassportProperties.Builder = apply {
            this.credentials[Environment.from(environment)] = ClientCredentials.from(credentials)
        }

        /**
         * Not part of the public builder interface; master credentials go into their own map,
         * which build does not require.
         */
        fun setMasterCredentials(environment: PassportEnvironment, credentials: PassportCredentials): PassportProperties.Builder = apply {
            masterCredentials[Environment.from(environment)] = MasterCredentials.fromPassportCredentials(credentials)
        }

        override fun setLocale(locale: Locale): PassportProperties.Builder = apply { this.locale = locale }

        /**
         * Example: a Builder with only setEnvironment(production, creds) builds Properties with
         * one credentialsMap entry and an empty masterCredentialsMap; without any setEnvironment
         * call, check throws IllegalStateException.
         */
        override fun build(): Properties {
            check(credentials.isNotEmpty()) { "You must set credentials for at least one environment" }
            return Properties(
                LinkedHashMap(credentials), LinkedHashMap(masterCredentials), locale, twoFactorOtpProvider, headers,
                isDebugMode, additionalScopes, customerId, deviceId, features, isSocialEnabled, source, urlOverride,
                apiKey, userAgent, source2, extraParams, httpClientBuilder, isWhiteLabel, pushTokenProvider,
                loggingDelegate, autoLogin, experiments, cacheTimeout, applicationId, tags, assertionDelegate,
                loginProperties, cookies, accounts, isSsoEnabled,
            )
        }
    }

    companion object {
        /**
         * A cast, not a copy: the caller gets the same object back.
         */
        fun from(passportProperties: PassportProperties): Properties =
            passportProperties as? Properties ?: error("Properties must come from PassportProperties.Builder")
    }
}
