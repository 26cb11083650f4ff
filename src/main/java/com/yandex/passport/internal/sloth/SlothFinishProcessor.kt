/*
 * Turns the url that ends a web login flow into a screen action and, for logins, a background
 * authorization. checkUrl dispatches on params.variant, and only the Login variant reaches
 * processUrl. processUrl picks an environment from the url host, builds a cookie and hands it to
 * finishWithCookie. finishWithCookie reports a metric, launches authByCookieUseCase on
 * coroutineScope and returns at once; eventSender emits the outcome later. A path with no cookie
 * goes through onCookieFetchFailed, which reports the failure and closes the web view.
 */
package com.yandex.passport.internal.sloth

import com.dorvivex.darkside.service.KLog
import com.dorvivex.darkside.service.LogLevel
import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.usecase.AuthByCookieUseCase
import com.yandex.passport.internal.util.CookieUtil
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Processes urls for case when we are logging in.
 */
internal class SlothFinishProcessor(
    private val params: SlothParams,
    private val authByCookieUseCase: AuthByCookieUseCase,
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender,
    private val coroutineScope: SlothCoroutineScope
) {

    /**
     * Reports the cookie fetch first, then returns ShowProgress without waiting for the
     * authorization. The outcome arrives later through eventSender: the login result on success,
     * FailedToProcessCurrentAuth on failure.
     */
    private fun finishWithCookie(cookie: Cookie, url: String, analyticsFrom: String?): UrlCheckResult {
        // This is reported before authorization starts, so CookieFetchSucceeded is logged even
        // when authByCookieUseCase later fails.
        reporter.report(SlothMetricaEvent.CookieFetchSucceeded)
        // The coroutine runs after this call returns. The track id, login action and additional
        // action result are all parsed from this same finishing url.
        coroutineScope.launch {
            // finish authorization by a cookie
            authByCookieUseCase.execute(
                AuthByCookieUseCase.Params(
                    cookie = cookie,
                    analyticsFrom = AnalyticsFromValue.SLOTH,
                    trackId = parseTrackId(url)
                )
            ).fold(
                onSuccess = { masterAccount: MasterAccount ->
                    reporter.report(SlothMetricaEvent.Success(analyticsFrom))
                    val loginResult = LoginResult(
                        uid = masterAccount.uid,
                        loginAction = parseLoginAction(analyticsFrom),
                        additionalActionResponse = parseAdditionalActionResult(url),
                        trackId = null,
                    )
                    eventSender.emitResult(SlothLoginResult(masterAccount, loginResult))
                },
                onFailure = { exception ->
                    if (KLog.isEnabled()) {
                        KLog.log(LogLevel.ERROR, null, "authByCookie failed", exception)
                    }
                    // The failure ends the session, so the screen does not stay on progress.
                    eventSender.emitResult(FailedToProcessCurrentAuth)
                }
            )
        }
        return UrlCheckResult.ShowProgress
    }

    /**
     * This is the shared dead end for non-login variants and for urls without a usable cookie: one
     * metric, then the web view is closed.
     */
    private fun onCookieFetchFailed(): UrlCheckResult {
        reporter.report(SlothMetricaEvent.CookieFetchFailed)
        return UrlCheckResult.CloseWebView
    }

    private fun parseAdditionalActionResult(url: String): String? {
        val additionalActionResult = CommonUrl.getQueryParameter(url, "additional_action_result")
        // Returns null when the url has no additional_action_result parameter; otherwise the raw
        // value goes through AdditionalActionResponse.from.
        return additionalActionResult?.let { AdditionalActionResponse.from(it) }
    }

    private fun parseTrackId(url: String): String? {
        // Returns null when the parameter is absent. The value only feeds the authorization
        // params, while the LoginResult itself gets a null trackId.
        return CommonUrl.getQueryParameter(url, "track_id")
    }

    private fun parseLoginAction(analyticsFrom: String?): PassportLoginAction {
        // The value is lowercased with a fixed locale, so "LOGIN" and "login" both give PASSWORD,
        // and null or unknown values give EMPTY. Several sources share one action; for example
        // "captcha" and "smartlock" also give PASSWORD.
        return when (analyticsFrom?.lowercase(Locale.US)) {
            "reg_neo_phonish" -> PassportLoginAction.REG_NEO_PHONISH
            "auth_neo_phonish" -> PassportLoginAction.LOGIN_RESTORE
            "registration" -> PassportLoginAction.REGISTRATION
            "magic_link_reg" -> PassportLoginAction.MAGIC_LINK
            "magic_link_auth" -> PassportLoginAction.MAGIC_LINK
            "login" -> PassportLoginAction.PASSWORD
            "captcha" -> PassportLoginAction.PASSWORD
            "auth_by_sms" -> PassportLoginAction.SMS
            "smartlock" -> PassportLoginAction.PASSWORD
            "external_action_webview" -> PassportLoginAction.PASSWORD
            else -> PassportLoginAction.EMPTY
        }
    }

    private fun buildCookie(environment: Environment, url: String): Cookie? {
        // Returns null when the url yields no cookies or they lack a Session_id value; the return
        // inside let leaves buildCookie, not just the block. Session_id is only checked for
        // presence, and Cookie.create gets the whole cookie set.
        return CookieUtil.getCookies(url)?.let { cookies ->
            CookieUtil.getCookieValue(cookies, "Session_id") ?: return null
            Cookie.create(environment, url, cookies)
        }
    }

    /**
     * Parses from=<some value>, resolves environment and tries to build a cookie from the url.
     */
    private fun processUrl(url: String, properties: LoginProperties): UrlCheckResult {
        // This may be null; it becomes analyticsFrom for the success metric and the login action.
        val from = CommonUrl.getQueryParameter(url, "from")
        val urlHost = CommonUrl.getHost(url).lowercase(Locale.US)
        // The host is lowercased and the pattern is anchored at both ends, so only the listed
        // hosts match, not their subdomains. Example: with no teamEnvironment, host
        // passport-test.team.example and primary TESTING give TEAM_TESTING, and any other primary
        // gives TEAM_PRODUCTION. A non-matching host keeps primaryEnvironment.
        val trackedEnv: Environment = if (trustedHostPattern.containsMatchIn(urlHost)) {
            properties.filter.teamEnvironment
                ?: if (properties.filter.primaryEnvironment == Environment.TESTING) {
                    Environment.TEAM_TESTING
                } else {
                    Environment.TEAM_PRODUCTION
                }
        } else {
            properties.filter.primaryEnvironment
        }
        val cookie: Cookie? = buildCookie(trackedEnv, url)
        if (cookie != null) {
            return finishWithCookie(cookie, url, from)
        }
        return onCookieFetchFailed()
    }

    /**
     * Handles the url that finishes the web flow.
     */
    fun checkUrl(url: String): UrlCheckResult {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "WebAm success")
        }
        // The when has no else branch, so a new variant type needs its path chosen here. The three
        // non-login variants never build a cookie.
        return when (val variant = params.variant) {
            is SlothVariant.AccountUpgrade,
            is SlothVariant.Pedobear,
            is SlothVariant.ChildrenChallenge -> onCookieFetchFailed()
            is SlothVariant.Login -> processUrl(url, variant.loginProperties)
        }
    }

    private companion object {
        private val trustedHostPattern = Regex("""^(?:passport(?:-rc|-test)?|oauth|social)\.team\.example$""")
    }
}
