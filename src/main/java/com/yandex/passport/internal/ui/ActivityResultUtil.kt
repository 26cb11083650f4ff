package com.yandex.passport.internal.ui

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment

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
