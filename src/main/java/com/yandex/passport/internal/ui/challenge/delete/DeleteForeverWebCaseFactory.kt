/*
 * Builds the web case for the account deletion page. It assembles the profile delete URL for the
 * account's environment and location, adds a retpath pointing at the return URL, and then passes
 * the whole URL to the authorization use case for the given uid. The authorized start URL and the
 * return URL go into DeleteForeverWebCase. The factory returns null when no authorization URL
 * comes back.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.api.PassportTheme
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.core.CommonBackendQuery
import com.yandex.passport.internal.network.BaseUrlDispatcher
import com.yandex.passport.internal.properties.Properties
import com.yandex.passport.internal.ui.common.web.AbstractWebCase
import com.yandex.passport.internal.ui.util.toQueryValue
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

internal class DeleteForeverWebCaseFactory(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val baseUrlDispatcher: BaseUrlDispatcher,
    private val commonBackendQuery: CommonBackendQuery,
    private val uiLanguageProvider: UiLanguageProvider,
    private val properties: Properties,
) {
    /**
     * On success the case opens at the authorized URL and completes when the web view reaches
     * successUrl.
     */
    suspend fun createDeleteWebCase(uid: Uid, locationId: Long): AbstractWebCase<Boolean>? {
        // The same URL is both the retpath sent to the page and the case's return URL, so the page
        // finishes where the case watches.
        val successUrl = baseUrlDispatcher.getReturnUrl(uid.environment, locationId)
        val origin = properties.origin

        val url = baseUrlDispatcher.getBaseUrl(uid.environment, locationId).toUri().buildUpon()
            .appendPath("profile")
            .appendPath("delete")
            .appendQueryParameter("mode", "app")
            .appendQueryParameter("lang", uiLanguageProvider.uiLanguage().languageCode)
            .appendQueryParameter("theme", PassportTheme.FOLLOW_SYSTEM.toQueryValue())
            .apply {
                // origin is added only when it is set and not blank, so no empty origin parameter
                // is sent.
                if (!origin.isNullOrBlank()) {
                    appendQueryParameter("origin", origin)
                }
            }
            .also { commonBackendQuery.appendCommonParameters(it) }
            .build()
            .let { CommonUrl.from(it) }
            .apply {
                // Logs the URL before the retpath is added and before authorization wrapping.
                if (KLog.isEnabled()) {
                    KLog.log(LogLevel.DEBUG, message = "showWebView url = $this")
                }
            }

        val urlWithRetPath = url.appendReturnPath(successUrl)
        // The retpath must be appended first, because the full URL, retpath included, is handed to
        // the authorization use case as its target.
        val startUrl = urlWithRetPath.requireAuthUrl(uid) ?: return null

        return DeleteForeverWebCase(startUrl, successUrl).apply {
            // Registers an empty listener, so nothing reacts to the result here.
            setResultListener { }
        }
    }

    /**
     * A null uid returns null before the use case runs, and a failed use case result also becomes
     * null through getOrNull.
     */
    private suspend fun CommonUrl.requireAuthUrl(uid: Uid?): CommonUrl? {
        val params =
            GetAuthorizationUrlUseCase.Params(
                uid ?: return null,
                uiLanguageProvider.language(),
                this,
            )

        return getAuthorizationUrlUseCase.execute(params).getOrNull()
    }

    /**
     * The return URL is encoded as a query value by the Uri builder.
     */
    private fun CommonUrl.appendReturnPath(returnUrl: CommonUrl): CommonUrl {
        return toUri()
            .buildUpon()
            .appendQueryParameter("retpath", returnUrl.urlString)
            .build()
            .let { CommonUrl.from(it) }
    }
}
