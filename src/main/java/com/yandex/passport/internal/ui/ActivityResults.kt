package com.yandex.passport.internal.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.toActivityResult

/**
 * Sets the result's code and data as the activity's result; the activity is not finished.
 */
internal fun Activity.setResult(result: ActivityResult) {
    setResult(result.resultCode, result.data)
}

/**
 * The failure travels as a FailedWithException authorization result, which the callers' contracts
 * read back.
 */
internal fun Activity.setFailureResult(throwable: Throwable) {
    setResult(PassportAuthorizationResult.FailedWithException(throwable).toActivityResult())
}

internal fun Activity.finishWithResult(result: ActivityResult) {
    setResult(result)
    finish()
}

internal fun finishWithError(activity: Activity, throwable: Throwable) {
    activity.setFailureResult(throwable)
    activity.finish()
}
