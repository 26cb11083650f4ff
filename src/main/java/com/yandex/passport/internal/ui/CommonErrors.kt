package com.yandex.passport.internal.ui

import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.data.exceptions.FailedResponseException
import java.io.IOException
import javax.net.ssl.SSLException

/**
 * Turns what went wrong into an error code, and an error code into the message shown for it.
 * Screens with messages of their own add them to [errorToMessage].
 */
open class CommonErrors {

    protected val errorToMessage: MutableMap<String, Int> = mutableMapOf(
        ERROR_NETWORK to R.string.passport_error_network,
        ERROR_UNKNOWN to R.string.passport_error_unknown,
        "account.not_found" to R.string.passport_error_account_not_found,
        "fake.account.not_found.login" to R.string.passport_error_account_not_found,
        "login.empty" to R.string.passport_error_login_empty,
        "password.empty" to R.string.passport_error_password_empty,
        "password.not_matched" to R.string.passport_error_password_incorrect,
    )

    fun exceptionToErrorCode(throwable: Throwable): EventError = EventError(errorCodeOf(throwable), throwable)

    fun toEventError(throwable: Throwable): EventError = exceptionToErrorCode(throwable)

    fun toError(throwable: Throwable): EventError = exceptionToErrorCode(throwable)

    fun isKnownError(errorCode: String): Boolean = errorCode in errorToMessage

    /**
     * The message for the code; a code without one of its own gets the unknown error's.
     */
    @StringRes
    fun getErrorMessageRes(errorCode: String): Int = errorToMessage[errorCode] ?: R.string.passport_error_unknown

    @StringRes
    fun getErrorMessageResId(errorCode: String): Int = getErrorMessageRes(errorCode)

    @StringRes
    fun toStringRes(errorCode: String): Int = getErrorMessageRes(errorCode)

    @StringRes
    fun messageFor(errorCode: String): Int = getErrorMessageRes(errorCode)

    protected open fun errorCodeOf(throwable: Throwable): String = when (throwable) {
        is InvalidTokenException -> ERROR_INVALID_TOKEN
        is PassportAccountNotFoundException -> "account.not_found"
        is FailedResponseException -> throwable.message ?: ERROR_UNKNOWN
        is SSLException -> ERROR_NETWORK
        is IOException -> ERROR_NETWORK
        else -> ERROR_UNKNOWN
    }

    companion object {
        const val ERROR_NETWORK = "network error"
        const val ERROR_UNKNOWN = "unknown error"
        const val ERROR_INVALID_TOKEN = "oauth_token.invalid"

        private val RETRYABLE_ERRORS = setOf("backend.failed", "internal.temporary", "backend.database_failed", "backend.redis_failed")

        /**
         * Whether the backend's error code says the same request may pass when sent again.
         */
        @JvmStatic
        fun isRetryable(errorCode: String?): Boolean = errorCode != null && errorCode in RETRYABLE_ERRORS
    }
}
