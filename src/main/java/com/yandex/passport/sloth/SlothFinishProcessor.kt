/*
 * Decides what the web view does once the page reaches its finish address, chosen by
 * params.variant, and returns that decision at once while slower work runs in coroutineScope.
 * Login flows check for the session cookie, have authDelegate authorize it and emit a login or
 * error result through eventSender; the auth SDK flow emits what the URL fragment carries; account
 * deletion reports and emits its own result.
 */
package com.yandex.passport.sloth

import android.net.Uri
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.sloth.data.SlothCookie
import com.yandex.passport.sloth.data.SlothLoginAction
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothAuthDelegate
import com.yandex.passport.sloth.url.UrlCheckResult
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Handles the finish page with status=ok: a login flow hands the page's session cookie to the
 * host for authorization, the auth SDK gets the token the page brought, the other flows end the screen.
 */
internal class SlothFinishProcessor(
    private val params: SlothParams,
    private val authDelegate: SlothAuthDelegate,
    private val cookieManager: SlothCookieManager,
    private val reporter: SlothReporter,
    private val eventSender: SlothEventSender,
    private val coroutineScope: SlothCoroutineScope,
) {

    /**
     * ShowProgress is returned whenever a result is still to come through eventSender, and
     * CloseWebView whenever nothing will be emitted from here, as for a variant that matches none
     * of the three branches.
     */
    fun checkUrl(url: String): UrlCheckResult {
        if (KLog.isEnabled()) {
            KLog.log(LogLevel.DEBUG, null, "Sloth finish $url")
        }
        return when (params.variant) {
            is SlothVariant.AbstractLogin -> processLoginUrl(url)
            is SlothVariant.AuthSdk -> processAuthSdkUrl(url)
            is SlothVariant.AccountDeleteForever -> {
                reporter.report(SlothMetricaEvent.FinishAccountDeletion)
                // Launched, not awaited, because checkUrl does not suspend.
                coroutineScope.launch { eventSender.emitResult(SlothFinishAccountDeletion) }
                UrlCheckResult.ShowProgress
            }
            else -> UrlCheckResult.CloseWebView
        }
    }

    /**
     * The authorization runs in the session scope: the page shows progress until the result is
     * emitted.
     */
    private fun processLoginUrl(url: String): UrlCheckResult {
        val commonUrl = CommonUrl(url)
        val cookies = cookieManager.getCookie(url)
        // A missing cookie string and one without a Session_id value both end the flow here:
        // CookieFetchFailed is reported, authorize is never called and nothing is emitted.
        if (cookies == null || cookieManager.getCookieValue(cookies, SESSION_ID) == null) {
            reporter.report(SlothMetricaEvent.CookieFetchFailed)
            return UrlCheckResult.CloseWebView
        }
        reporter.report(SlothMetricaEvent.CookieFetchSucceeded)
        val analyticsFrom = commonUrl.getQueryParameter("from")
        val cookie = SlothCookie(params.environment, commonUrl.host, cookies)
        // This method returns ShowProgress before authorize finishes; the outcome reaches the host
        // only through eventSender.
        coroutineScope.launch {
            // A missing track_id is sent as an empty string; locationId is non-null only for the
            // PhoneConfirm variant.
            authDelegate.authorize(cookie, commonUrl.getQueryParameter("track_id").orEmpty(), locationId())
                .onSuccess { account ->
                    reporter.report(SlothMetricaEvent.Success(analyticsFrom))
                    eventSender.emitResult(
                        SlothLoginResult(
                            uid = account.uid,
                            account = account,
                            action = parseLoginAction(analyticsFrom),
                            additionalAction = commonUrl.getQueryParameter("additional_action_result"),
                        )
                    )
                }
                .onFailure { throwable ->
                    reporter.report(SlothMetricaEvent.Failure(analyticsFrom, throwable))
                    // A failure without a message still gives one error, "unknown", so the list is
                    // never empty.
                    eventSender.emitResult(SlothErrorResult(listOf(SlothError(throwable.message ?: "unknown"))))
                }
        }
        return UrlCheckResult.ShowProgress
    }

    /**
     * The OAuth page comes back with the client's token in the fragment, as an implicit grant
     * does: `#access_token=...&token_type=...&expires_in=...`.
     */
    private fun processAuthSdkUrl(url: String): UrlCheckResult {
        // Prefixing "?" lets the fragment go through the query-parameter reader: a fragment
        // #access_token=abc&token_type=bearer&expires_in=3600 yields "abc", "bearer" and 3600, and
        // no fragment parses as "?" with no parameters.
        val fragment = Uri.parse("?" + Uri.parse(url).encodedFragment.orEmpty())
        val accessToken = fragment.getQueryParameter("access_token")
        // A null or empty token gives an error carrying the page's "error" value, or "no
        // access_token" without one; a result is emitted either way.
        val result = if (accessToken.isNullOrEmpty()) {
            SlothErrorResult(listOf(SlothError(fragment.getQueryParameter("error") ?: "no access_token")))
        } else {
            // A missing token_type becomes "", and a missing or non-numeric expires_in such as
            // "soon" becomes 0.
            SlothAuthSdkResult(
                accessToken = accessToken,
                tokenType = fragment.getQueryParameter("token_type").orEmpty(),
                expiresIn = fragment.getQueryParameter("expires_in")?.toLongOrNull() ?: 0L,
            )
        }
        coroutineScope.launch { eventSender.emitResult(result) }
        return UrlCheckResult.ShowProgress
    }

    private fun locationId(): Long? = when (val variant = params.variant) {
        is SlothVariant.PhoneConfirm -> variant.locationId
        else -> null
    }

    /**
     * Case is folded with Locale.US, so "Magic_Link_Auth" maps to MAGIC_LINK; null and unlisted
     * values give EMPTY.
     */
    private fun parseLoginAction(analyticsFrom: String?): SlothLoginAction =
        when (analyticsFrom?.lowercase(Locale.US)) {
            "reg_neo_phonish" -> SlothLoginAction.REG_NEO_PHONISH
            "auth_neo_phonish" -> SlothLoginAction.LOGIN_RESTORE
            "registration" -> SlothLoginAction.REGISTRATION
            "magic_link_reg", "magic_link_auth" -> SlothLoginAction.MAGIC_LINK
            "login", "captcha", "smartlock", "external_action_webview" -> SlothLoginAction.PASSWORD
            "auth_by_sms" -> SlothLoginAction.SMS
            else -> SlothLoginAction.EMPTY
        }

    private companion object {
        const val SESSION_ID = "Session_id"
    }
}
