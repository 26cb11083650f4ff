/*
 * Turns internal failures into the exceptions of the public passport API. map checks a fixed set
 * of types: some map to fixed exceptions, others to replacements the caller can supply, and
 * anything that matches none is returned unchanged. mapException first sends network and parsing
 * failures to its own ioException, then hands the rest to map. If map returns the input unchanged,
 * mapException treats it as unknown and returns unknownException instead.
 */
package com.yandex.passport.internal.methods.performer.error

import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAutoLoginImpossibleException
import com.yandex.passport.api.exception.PassportDeviceValidationException
import com.yandex.passport.api.exception.PassportIOException
import com.yandex.passport.api.exception.PassportInvalidTrackIdException
import com.yandex.passport.api.exception.PassportPollingException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.exceptions.DeviceValidationException
import com.yandex.passport.data.exceptions.FailedResponseException
import com.yandex.passport.data.exceptions.InvalidTrackException
import com.yandex.passport.data.exceptions.TokenResponseException
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException
import com.yandex.passport.internal.link_auth.PollingException
import java.io.IOException
import kotlinx.serialization.SerializationException
import org.json.JSONException

/**
 * Holds no state, so its results depend only on the arguments passed.
 */
internal class PerformerErrorMapper {

    /**
     * A default is built on each call that leaves that argument out, so every mapped exception
     * that wraps the input is a new instance. The trackId "-1" is used only by the invalid-track
     * branch when no track is given.
     */
    fun map(
        throwable: Throwable,
        trackId: String = "-1",
        backendErrorException: Throwable = PassportIOException(throwable),
        tokenResponseException: Throwable = PassportRuntimeUnknownException(throwable),
        invalidTokenException: Throwable = PassportAccountNotAuthorizedException(),
        failedResponseException: Throwable = PassportIOException(throwable),
    ): Throwable {
        // The first matching branch wins, so the IO, JSON and serialization check comes before the
        // backend, token and failed-response branches that the caller can override. A throwable
        // that matches nothing comes back as the same instance, and mapException detects this by
        // identity. For example, map returns an IllegalStateException unchanged, and mapException
        // swaps in unknownException. A PassportAutoLoginImpossibleException is rebuilt from its
        // message as a new instance, so it is never seen as unknown. mapException passes no
        // tokenResponseException, so a TokenResponseException there becomes a
        // PassportRuntimeUnknownException wrapping it.
        return when (throwable) {
            is InvalidTrackException -> PassportInvalidTrackIdException(trackId)
            is FailedToAddAccountException -> PassportRuntimeUnknownException(throwable)
            is PassportAutoLoginImpossibleException -> PassportAutoLoginImpossibleException(throwable.message.toString())
            is PollingException -> PassportPollingException(throwable.type)
            is IOException, is JSONException, is SerializationException -> PassportIOException(throwable)
            is BackendErrorException -> backendErrorException
            is TokenResponseException -> tokenResponseException
            is InvalidTokenException -> invalidTokenException
            is FailedResponseException -> failedResponseException
            is DeviceValidationException -> PassportDeviceValidationException()
            else -> throwable
        }
    }

    /**
     * The form the performers call: [ioException] stands for network and parsing failures,
     * [invalidCredentialsException] for a token or code the backend refused, [forbiddenException]
     * for a backend error, [failedResponseException] for a response that reports a failure, and
     * [unknownException] for what none of the mappings knows.
     */
    fun mapException(
        throwable: Throwable,
        trackId: String = "-1",
        ioException: Throwable = PassportIOException(throwable),
        invalidCredentialsException: Throwable = PassportAccountNotAuthorizedException(),
        forbiddenException: Throwable = PassportIOException(throwable),
        failedResponseException: Throwable = PassportIOException(throwable),
        unknownException: Throwable = throwable,
    ): Throwable = when (throwable) {
        is IOException, is JSONException, is SerializationException -> ioException
        else -> map(
            throwable,
            trackId = trackId,
            backendErrorException = forbiddenException,
            invalidTokenException = invalidCredentialsException,
            failedResponseException = failedResponseException,
        ).takeUnless { it === throwable } ?: unknownException
    }

    companion object
}
