/*
 * Turns the result code and Intent returned by an account-deletion activity back into a
 * PassportDeleteResult.
 */
package com.yandex.passport.api

import android.app.Activity
import android.content.Intent

/**
 * The result produced by Passport when account deleted
 */
public sealed interface PassportDeleteResult {
    public object Success : PassportDeleteResult
    public object Cancelled : PassportDeleteResult
    public object Forbidden : PassportDeleteResult

    @ConsistentCopyVisibility
    public data class FailedWithException internal constructor(
        internal val throwable: Throwable,
    ) : PassportDeleteResult

    public companion object {
        /**
         * Never returns null. A null Intent, missing extras, or a value under exception that is
         * not a Throwable each becomes an IllegalArgumentException wrapped in FailedWithException.
         */
        private fun fromIntent(data: Intent?): PassportDeleteResult {
            val throwable = data?.extras?.getSerializable("exception") as? Throwable
                ?: IllegalArgumentException("Throwable is missing in data")

            return FailedWithException(throwable)
        }
        /**
         * Codes 6 and 13 match what PassportDeleteResultKt.toActivityResult writes. Any other
         * code, for example 7, yields FailedWithException holding an IllegalStateException with
         * the message Unknown resultCode=7.
         */
        public fun fromResult(resultCode: Int, data: Intent?): PassportDeleteResult {
            return when (resultCode) {
                Activity.RESULT_OK -> Success
                Activity.RESULT_CANCELED -> Cancelled
                6 -> Forbidden
                13 -> fromIntent(data)
                else -> FailedWithException(IllegalStateException("Unknown resultCode=$resultCode"))
            }
        }
    }
}
