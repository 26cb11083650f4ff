/*
 * Models how a logout screen ended as one of four cases. fromActivityResult maps an activity
 * result code and an optional intent to one of these cases.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

sealed interface PassportLogoutResult {

    object LoggedOut : PassportLogoutResult

    object Cancelled : PassportLogoutResult

    object Forbidden : PassportLogoutResult

    data class FailedWithException(
        val throwable: Throwable,
    ) : PassportLogoutResult

    companion object {

        fun fromActivityResult(
            resultCode: Int,
            data: Intent?,
        ): PassportLogoutResult {
            return when (resultCode) {
                // Result code 4 is treated the same as RESULT_CANCELED. Any code not listed here,
                // such as RESULT_FIRST_USER, falls through to Forbidden.
                Activity.RESULT_CANCELED, 4 -> Cancelled

                Activity.RESULT_OK -> LoggedOut

                // If the "exception" extra is missing or is not a Throwable, an
                // IllegalArgumentException is wrapped instead, so FailedWithException always
                // carries a cause.
                13 -> {
                    val throwable = (data?.extras?.getSerializable("exception") as? Throwable)
                        ?: IllegalArgumentException("Throwable is missing in data")
                    FailedWithException(throwable)
                }

                else -> Forbidden
            }
        }
    }

}
