/*
 * Turns any throwable into a SuburbanException that carries a string resource for the user-facing
 * message, chosen by the throwable's type.
 */
package ru.yandex.rasp.base

import androidx.annotation.StringRes
import ru.yandex.rasp.R
import java.io.IOException
import java.net.SocketTimeoutException

class SuburbanException(@StringRes val errorMessageRes: Int) : RuntimeException() {
    companion object {
        fun fromThrowable(throwable: Throwable): SuburbanException {
            // SocketTimeoutException is itself an IOException, so it must be tested first; in the
            // other order, timeouts would get the connection message.
            return if (throwable is SocketTimeoutException) {
                SuburbanException(R.string.error_server_unreachable)
            } else if (throwable is IOException) {
                SuburbanException(R.string.error_internet_connection)
            } else
                SuburbanException(R.string.error_server_unreachable)
        }
    }
}
