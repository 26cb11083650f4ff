package com.yandex.passport.internal.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import com.yandex.passport.internal.ui.challenge.finishWithThrowable

/**
 * Hands the result to the caller and closes the activity.
 */
internal fun setActivityResult(activity: Activity, result: ActivityResult) {
    activity.setResult(result.resultCode, result.data)
    activity.finish()
}

internal fun Fragment.setActivityResult(result: ActivityResult) {
    setActivityResult(requireActivity(), result)
}

internal fun finishWithResult(activity: Activity, result: ActivityResult) = setActivityResult(activity, result)

internal fun finishWithResultCode(activity: Activity, resultCode: Int) {
    activity.setResult(resultCode)
    activity.finish()
}

/**
 * Closes the screen with the failure, which the callers' contracts read as FailedWithException.
 */
internal fun showError(activity: Activity, throwable: Throwable) = activity.finishWithThrowable(throwable)
