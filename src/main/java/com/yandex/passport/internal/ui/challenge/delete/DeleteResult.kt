/*
 * Outcomes of a delete-forever attempt; only a failure carries data, the thrown error.
 */
package com.yandex.passport.internal.ui.challenge.delete

internal sealed interface DeleteResult {
    object Forbidden : DeleteResult

    data class FailedWithException(val throwable: Throwable) : DeleteResult

    object Success : DeleteResult

    object Cancelled : DeleteResult
}
