/*
 * Supplies the mobile backend authorization from the payer's OAuth token and uid, optionally
 * exchanging the token through the passport adapter. getAccessToken returns the payer
 * authorization unchanged, or, with exchange enabled, returns the cached exchanged token or
 * fetches and caches a new one. getAuthorizationHeader takes and clears the cached token, then
 * logs in with it through passport, so the next getAccessToken call fetches again. Exchange and
 * drop are both reported to the event reporter together with their promise outcome.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.promise
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve
import com.yandex.xplat.common.toKromise
import com.yandex.xplat.payment.sdk.BackendAuthorizationService
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import com.yandex.xplat.payment.sdk.MobileBackendAuthorization
import com.yandex.xplat.payment.sdk.MobileBackendInvalidAuthorizationError
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.isExternalError

internal class BackendAuthorizationServiceImpl(
    private val context: Context,
    private val payer: Payer,
    private val exchangeOauthToken: Boolean,
    private val useTestPassport: Boolean,
    private val eventReporter: ExtendedEventReporter
) : BackendAuthorizationService {

    // Last exchanged token, reused until it is dropped
    private var cachedToken: String? = null

    override fun getAccessToken(): XPromise<MobileBackendAuthorization?> {
        // With exchange disabled, passport is never touched; a null authorization resolves null in
        // both modes.
        return toKromise(MobileBackendAuthorization.create(payer.oauthToken, payer.uid)).flatThen { authorization ->
            when {
                authorization == null -> resolve(null)
                !exchangeOauthToken -> resolve(authorization)
                else -> {
                    val passportAdapter = PassportUtils.getAdapter()
                    if (passportAdapter == null) {
                        reject(MobileBackendInvalidAuthorizationError.tokenExchangeError(passportMissingMessage("exchange")))
                    } else {
                        // Copied to a local so the null check and the use see the same value.
                        val cachedToken = this.cachedToken
                        if (cachedToken != null) {
                            resolve(MobileBackendAuthorization(cachedToken, authorization.uid))
                        } else {
                            // Passport errors flagged as external pass through unchanged; any
                            // other is wrapped as a token exchange error carrying its message.
                            PassportUtils.fetchTokenPromise(context, passportAdapter, authorization.uid, useTestPassport).andThen { error ->
                                if (isExternalError(error)) {
                                    reject<String?>(error)
                                } else {
                                    reject<String?>(MobileBackendInvalidAuthorizationError.tokenExchangeError(error.message))
                                }
                            }.mapResult { newToken ->
                                if (newToken == null) {
                                    return@mapResult reject<MobileBackendAuthorization?>(MobileBackendInvalidAuthorizationError.tokenExchangeError("Passport gave no exchanged token"))
                                }
                                // Cached before the promise resolves, so later calls reuse this
                                // token without contacting passport until getAuthorizationHeader
                                // clears it.
                                this@BackendAuthorizationServiceImpl.cachedToken = newToken
                                // Getting back the very same token is not an error; it only adds
                                // an analytics event.
                                if (newToken == authorization.oauthToken) {
                                    eventReporter.reportEvent(PaymentAnalytics.events.oauthTokenNotChanged())
                                }
                                resolve<MobileBackendAuthorization?>(MobileBackendAuthorization(newToken, authorization.uid))
                            }.let {
                                eventReporter.reportEventWithPromise(PaymentAnalytics.events.oauthTokenExchange(), it)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getAuthorizationHeader(): XPromise<Boolean> {
        val cachedToken = this.cachedToken
        // The cache is cleared before any branch runs, so a rejected or failed drop also leaves no
        // token behind.
        this.cachedToken = null
        return when {
            // With exchange on, an empty cache means no exchange since the last drop, which is
            // rejected. With exchange off, the cache is never filled, so the next branch resolves
            // false.
            exchangeOauthToken && cachedToken == null -> {
                reject(MobileBackendInvalidAuthorizationError.tokenDropError("Current exchanged Oauth token is not set"))
            }
            cachedToken == null -> {
                resolve(false)
            }
            else -> {
                val passportAdapter = PassportUtils.getAdapter()
                if (passportAdapter == null) {
                    reject(MobileBackendInvalidAuthorizationError.tokenDropError(passportMissingMessage("drop")))
                } else {
                    promise<Boolean> { resolve, reject ->
                        try {
                            PassportUtils.loginWithToken(context, passportAdapter, cachedToken)
                            resolve(true)
                        } catch (error: Throwable) {
                            // Uses the exception's class name when the error has no message.
                            val errorMessage = if (error.message != null) {
                                error.message!!
                            } else {
                                error::class.java.name
                            }
                            val ysError = YSError(errorMessage, error)
                            reject(ysError)
                        }
                    }.let {
                        eventReporter.reportEventWithPromise(PaymentAnalytics.events.oauthTokenDrop(), it)
                    }
                }
            }
        }
    }
}
