/*
 * Turns exceptions raised while a method performer runs into the public Passport API exceptions
 * that are handed back to callers. A single `when` tests the throwable's runtime type from top to
 * bottom, so a throwable matching several branches takes the first one. Four of the branches
 * return replacements that the caller can pass in, each with a default, so one method can change
 * how backend, token and response failures appear. Anything that matches no branch yields null,
 * and the trailing elvis then returns the original throwable unchanged.
 */
package com.yandex.passport.internal.methods.performer.error

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportInvalidTrackIdException
import com.yandex.passport.api.exception.PassportPaymentAuthRequiredException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.analytics.EventReporter
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.InvalidTrackException
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException
import com.yandex.passport.internal.network.exception.TokenResponseException

import java.io.IOException

import kotlinx.serialization.SerializationException

import org.json.JSONException

class PerfromerErrorMapper {
    /**
     * `trackId` is read only by the invalid-track branch, so its "-1" default appears only there.
     * `reporter` is read only by the payment branch.
     */
    fun mapError(
        throwable: Throwable,
        trackId: String = "-1",
        reporter: EventReporter? = null,
        backendErrorException: Throwable = PassportIOException(throwable),
        tokenResponseException: Throwable = PassportRuntimeUnknownException(throwable),
        invalidTokenException: Throwable = PassportAccountNotAuthorizedException(),
        failedResponseException: Throwable = PassportIOException(throwable),
    ) =
        when (throwable) {
            is PaymentAuthRequiredException -> {
                // The label is fixed to "getToken" whatever the caller is, and a null reporter
                // skips reporting silently.
                reporter?.reportPaymentAuthRequired("getToken")
                PassportPaymentAuthRequiredException(throwable.arguments)
            }
            is InvalidTrackException -> {
                PassportInvalidTrackIdException(trackId)
            }
            is FailedToAddAccountException -> {
                PassportRuntimeUnknownException(throwable)
            }
            is PassportAutoLoginImpossibleException -> {
                // `toString()` on a null message gives the literal text "null", not an empty
                // message.
                PassportAutoLoginImpossibleException(throwable.message.toString())
            }
            is IOException,
            is JSONException,
            is SerializationException -> {
                // Network, JSON and serialization failures all map to the same public I/O
                // exception, with the cause kept inside it.
                PassportIOException(throwable)
            }
            is BackendErrorException -> {
                // The replacement parameters are non-null, so these branches never reach the elvis
                // fallback.
                backendErrorException
            }
            is TokenResponseException -> {
                tokenResponseException
            }
            is InvalidTokenException -> {
                invalidTokenException
            }
            is FailedResponseException -> {
                failedResponseException
            }
            else -> {
                // Null here is the only way to get the original throwable back through `?:
                // throwable`.
                null
            }
        } ?: throwable

    companion object
}
