package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.core.Environment
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.MasterCredentials
import com.yandex.passport.internal.common.TldResolver
import com.yandex.passport.internal.network.BaseUrlDispatcher
import java.util.Locale

/**
 * The web pages of one environment's passport frontend the SDK opens: the return address its
 * web views wait for, the web login and the password restore pages.
 */
class FrontendClient internal constructor(
    val masterCredentials: MasterCredentials,
    val environment: Environment,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val languageProvider: UiLanguageProvider,
    private val analyticsHelper: AnalyticsHelper,
    private val tldResolver: TldResolver,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {

    fun getTld(locale: Locale?): String = tldResolver.resolveTld(locale)

    fun getFrontendUrl(): String = baseUrlDispatcher.getPassportUrl(environment, LOCATION_ID)

    /**
     * The address the frontend sends the web view to when its flow is over; the SDK catches it.
     */
    fun getReturnUrl(): String = Uri.parse(baseUrlDispatcher.getMainUrl(environment))
        .buildUpon()
        .appendEncodedPath(RETURN_PATH)
        .build()
        .toString()

    fun getReturnUri(): Uri = Uri.parse(getReturnUrl())

    fun getWebLoginUrl(): String = Uri.parse(baseUrlDispatcher.frontendIdUrl(environment, LOCATION_ID))
        .buildUpon()
        .appendEncodedPath("auth")
        .appendQueryParameter("retpath", getReturnUrl())
        .appendQueryParameter("app_id", applicationDetailsProvider.applicationPackageName)
        .appendQueryParameter("lang", languageProvider.getUiLanguage().asString())
        .build()
        .toString()

    /**
     * The sign-in page for devices where typing is awkward: a QR code to scan with a signed-in
     * phone; [origin] names the caller for the frontend's statistics.
     */
    fun getAuthOnTvUrl(origin: String?): String = Uri.parse(getWebLoginUrl())
        .buildUpon()
        .appendQueryParameter("mode", "qr")
        .apply { origin?.let { appendQueryParameter("origin", it) } }
        .build()
        .toString()

    /**
     * Where the magic link sends the browser once opened: the frontend's finish page, naming the
     * application ([clientId]) and the device ([deviceId]) that wait for the link.
     */
    fun getMagicLinkRetpath(clientId: String, deviceId: String): String = Uri.parse(getReturnUrl())
        .buildUpon()
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("device_id", deviceId)
        .build()
        .toString()

    fun restorePasswordUri(): Uri = Uri.parse(baseUrlDispatcher.frontendIdUrl(environment, LOCATION_ID))
        .buildUpon()
        .appendEncodedPath("restoration")
        .appendQueryParameter("retpath", getReturnUrl())
        .appendQueryParameter("lang", languageProvider.getUiLanguage().asString())
        .build()

    /**
     * The social network's sign-in page of [providerCode] through the social broker: after the
     * sign-in it sends the browser to [returnUrl] with a one-time `code` (or an `error`), which is
     * exchanged with the verifier of [codeChallenge] (S256).
     */
    fun getSocialAuthUrl(
        providerCode: String,
        returnUrl: String,
        codeChallenge: String,
        scope: String?,
        application: String?,
        extraQueryParams: Map<String, String?>,
    ): String = Uri.parse(baseUrlDispatcher.getSocialUrl(environment, LOCATION_ID))
        .buildUpon()
        .appendEncodedPath(SOCIAL_START_PATH)
        .appendQueryParameter("provider", providerCode)
        .appendQueryParameter("retpath", returnUrl)
        .appendQueryParameter("code_challenge", codeChallenge)
        .appendQueryParameter("code_challenge_method", "S256")
        .apply { scope?.let { appendQueryParameter("scope", it) } }
        .apply { application?.let { appendQueryParameter("application", it) } }
        .appendQueryParameter("lang", languageProvider.getUiLanguage().asString())
        .apply { extraQueryParams.forEach { (key, value) -> value?.let { appendQueryParameter(key, it) } } }
        .build()
        .toString()

    /**
     * The mail provider's OAuth page of [providerCode] through the social broker: after the sign-in
     * it sends the browser to [returnUrl] with the `task_id` that gives the mailbox's account.
     */
    fun getMailOAuthUrl(
        providerCode: String,
        returnUrl: String,
        scope: String?,
        extraQueryParams: Map<String, String?>,
    ): String = Uri.parse(baseUrlDispatcher.getSocialUrl(environment, LOCATION_ID))
        .buildUpon()
        .appendEncodedPath(SOCIAL_START_PATH)
        .appendQueryParameter("provider", providerCode)
        .appendQueryParameter("retpath", returnUrl)
        .appendQueryParameter("require_task_id", "1")
        .apply { scope?.let { appendQueryParameter("scope", it) } }
        .appendQueryParameter("lang", languageProvider.getUiLanguage().asString())
        .apply { extraQueryParams.forEach { (key, value) -> value?.let { appendQueryParameter(key, it) } } }
        .build()
        .toString()

    private companion object {
        const val LOCATION_ID = 0L
        const val RETURN_PATH = "am/finish"
        const val SOCIAL_START_PATH = "broker2/start"
    }
}
