/*
 * Turns the payer's OAuth token and uid into an asynchronous backend authorization, optionally
 * exchanging the token first. resolveAuthorization wraps the created authorization in a promise
 * and then takes one of four outcomes: no authorization, the payer's token as is, a rejection when
 * exchange is requested but the library is missing, or an exchanged token with the same uid. Only
 * the exchange path is reported through payment analytics.
 */
package com.yandex.payment.sdk.core.utils

import android.content.Context
import com.yandex.payment.sdk.core.data.Payer
import com.yandex.xplat.common.XPromise
import com.yandex.xplat.common.promiseFromResult
import com.yandex.xplat.common.reject
import com.yandex.xplat.common.resolve
import com.yandex.xplat.payment.sdk.MobileBackendAuthorization
import com.yandex.xplat.payment.sdk.MobileBackendInvalidAuthorizationError
import com.yandex.xplat.payment.sdk.PaymentAnalytics

internal class MobileBackendAuthorizationProvider(
    private val context: Context,
    private val payer: Payer,
    private val exchangeOauthToken: Boolean,
    private val isTestEnvironment: Boolean,
) {

    fun resolveAuthorization(): XPromise<MobileBackendAuthorization?> {
        // Whatever the flatThen branch yields becomes the returned promise, so each branch must
        // itself produce a promise.
        return promiseFromResult<MobileBackendAuthorization?>(
            MobileBackendAuthorization.create(payer.oauthToken, payer.uid)
        ).flatThen { auth ->
            if (auth == null) {
                resolve<MobileBackendAuthorization?>(null)
            } else if (!exchangeOauthToken) {
                resolve<MobileBackendAuthorization>(auth)
            } else if (!PassportUtils.isPassportAvailable()) {
                // Exchange was requested, so this rejects rather than falling back to the
                // unexchanged token.
                reject(
                    MobileBackendInvalidAuthorizationError.tokenExchangeFailed(
                        "Failed to perform Oauth token exchange due to the missing \"passport\" library dependency. " +
                                "Please, make sure that it is provided in your .gradle file."
                    )
                )
            } else {
                // Swap the token through Passport, keeping the original uid
                val exchangeOauthTokenPromise = PassportUtils.exchangeToken(context, auth.uid, isTestEnvironment)
                    .flatCatch { error -> reject(MobileBackendInvalidAuthorizationError.tokenExchangeFailed(error.message)) }
                    .then { newToken -> MobileBackendAuthorization(newToken.value, auth.uid) }
                PaymentAnalytics.events.oauthTokenExchange()
                    .reportPromise(exchangeOauthTokenPromise)
            }
        }
    }
}
