/*
 * Turns a user-menu result into an ActivityResult and maps a Sloth error result back into a
 * user-menu result. toActivityResult picks a result code for each variant and calls that variant's
 * bundle helper, which stores its fields under fixed string keys. A receiver has to read those
 * same keys back. fromSlothErrorResult looks only at the first error to choose between
 * cancellation and failure.
 */
@file:JvmName("PassportUserMenuResultKt")

package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.yandex.passport.api.exception.PassportHostProcessedException
import com.yandex.passport.common.util.activityResult
import com.yandex.passport.common.util.activityResultFromBundle
import com.yandex.passport.sloth.SlothErrorResult

fun PassportUserMenuResult.toActivityResult(): ActivityResult = when (this) {
    is PassportUserMenuResult.SuccessUrl -> activityResultFromBundle(
        resultCode = 42,
        data = urlToBundle(),
    )

    is PassportUserMenuResult.SuccessItem -> activityResultFromBundle(
        resultCode = Activity.RESULT_OK,
        data = itemToBundle(),
    )

    // Cancelled builds no Bundle and sends only RESULT_CANCELED.
    PassportUserMenuResult.Cancelled -> activityResult(resultCode = Activity.RESULT_CANCELED)

    is PassportUserMenuResult.FailedWithException -> activityResultFromBundle(
        resultCode = 13,
        data = exceptionToBundle(),
    )
}

internal fun PassportUserMenuResult.SuccessUrl.urlToBundle(): Bundle =
    bundleOf("url" to url, "purpose" to purpose)

/**
 * params may be null, and bundleOf then stores a null value under "params".
 */
internal fun PassportUserMenuResult.SuccessItem.itemToBundle(): Bundle =
    bundleOf("item" to item, "params" to params)

internal fun PassportUserMenuResult.FailedWithException.exceptionToBundle(): Bundle =
    bundleOf("exception" to throwable)

internal fun SlothErrorResult.fromSlothErrorResult(): PassportUserMenuResult {
    val firstError = errors.firstOrNull()
    // An empty error list makes firstError null, so the check is false and the result is a
    // failure, not a cancellation.
    return if (firstError?.isLostConnection() == true) {
        PassportUserMenuResult.Cancelled
    } else {
        PassportUserMenuResult.FailedWithException(
            PassportHostProcessedException.fromSlothErrors(errors)
        )
    }
}
