/*
 * Supplies mobile-backend authorization built from the payer's data, optionally exchanging its
 * OAuth token through the Passport adapter from PassportUtils and later dropping that token.
 * resolveAuthorization stores the exchanged token in exchangedToken, which dropCurrentToken then
 * reads, so a drop only has something to remove after a successful exchange. Whether an exchange
 * happens at all is fixed by tokenRequired; exchangeEnabled is only forwarded to the exchange
 * call. Both methods pass their promise through PaymentAnalytics before returning it.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.a
import com.yandex.xplat.common.h
import com.yandex.xplat.common.j
import com.yandex.xplat.common.l
import com.yandex.xplat.payment.sdk.MobileBackendAuthorization
import com.yandex.xplat.payment.sdk.MobileBackendAuthorizationService
import com.yandex.xplat.payment.sdk.MobileBackendInvalidAuthorizationError
import com.yandex.xplat.payment.sdk.PaymentAnalytics
import com.yandex.xplat.payment.sdk.b

internal class MobileBackendAuthorizationServiceImpl(
    private val context: Context,
    private val payer: Payer,
    private val tokenRequired: Boolean,
    private val exchangeEnabled: Boolean,
) : MobileBackendAuthorizationService {

    /**
     * Set only by a successful exchange; null until then, and dropCurrentToken treats null as
     * nothing to drop.
     */
    private var exchangedToken: String? = null

    override fun resolveAuthorization(): XPromise<MobileBackendAuthorization> {
        return a(
            MobileBackendAuthorization.a(
                payer.e(),
                payer.h()
            )
        ).g { authorizationData ->
            authorizationData ?: return@g l(null)
            // Without tokenRequired the payer's authorization passes on unchanged and Passport is
            // never contacted.
            if (!tokenRequired) {
                return@g l(authorizationData)
            }
            // With no Passport adapter the exchange cannot run, so the result is an
            // invalid-authorization error built from the exchange failure message.
            val passportAdapter = PassportUtils.passportAdapter() ?: return@g j(
                MobileBackendInvalidAuthorizationError.e(
                    oauthFailureMessage(action = "exchange")
                )
            )

            // The exchange takes authorizationData.b() as its input token and forwards
            // exchangeEnabled.
            PassportUtils.exchangeOauthToken(
                context,
                passportAdapter,
                authorizationData.b(),
                exchangeEnabled
            ).f { error ->
                if (error.b()) {
                    // Errors for which error.b() is true pass on as they are; all others are
                    // rewrapped as invalid-authorization errors keeping only the message.
                    j(error)
                } else {
                    j(
                        MobileBackendInvalidAuthorizationError.e(error.message)
                    )
                }
            }.h { exchangedOauthToken ->
                exchangedToken = exchangedOauthToken
                // The new authorization pairs the exchanged token with the same b() value from the
                // payer's data; the token is saved beforehand for a later drop.
                MobileBackendAuthorization(
                    exchangedOauthToken,
                    authorizationData.b()
                )
            }.run {
                // The exchange promise is handed to PaymentAnalytics, and what that call returns
                // is the result of this step.
                PaymentAnalytics.d().v().h(this)
            }
        }
    }

    /**
     * Three outcomes: tokenRequired with no exchanged token gives an error, no token otherwise
     * gives false, and a held token is dropped through Passport, giving true.
     */
    override fun dropCurrentToken(): XPromise<Boolean> {
        val exchangedToken = this.exchangedToken
        if (tokenRequired && exchangedToken == null) {
            return j(
                MobileBackendInvalidAuthorizationError.d("Current exchanged Oauth token is not set")
            )
        }
        if (exchangedToken == null) {
            return l(false)
        }
        val passportAdapter = PassportUtils.passportAdapter() ?: return j(

                MobileBackendInvalidAuthorizationError.d(
                    oauthFailureMessage(action = "drop")
                )
            )

        // Any Throwable from the drop becomes a YSError whose message falls back to the exception
        // class name when the exception has none.
        return h<Boolean> { _, resolve, reject ->
            try {
                PassportUtils.dropToken(
                    context,
                    passportAdapter,
                    exchangedToken
                )
                resolve(true)
            } catch (cause: Throwable) {
                reject(
                    YSError(
                        cause.message ?: cause::class.java.name,
                        cause
                    )
                )
            }
        }.run {
            // As in resolveAuthorization, the promise goes through PaymentAnalytics before it is
            // returned.
            PaymentAnalytics.d().u().h(this)
        }
    }
}
