/*
 * Encodes a deletion result as an ActivityResult, the reverse of PassportDeleteResult.fromResult.
 */
package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.yandex.passport.common.util.activityResult
import com.yandex.passport.common.util.activityResultFromBundle

public fun PassportDeleteResult.toActivityResult(): ActivityResult {
    return when (this) {
        // Success sends an empty Bundle. Cancelled and Forbidden go through activityResult with
        // only their code.
        PassportDeleteResult.Success -> activityResultFromBundle(Activity.RESULT_OK, Bundle())
        PassportDeleteResult.Cancelled -> activityResult(Activity.RESULT_CANCELED)
        PassportDeleteResult.Forbidden -> activityResult(6)
        is PassportDeleteResult.FailedWithException -> activityResultFromBundle(13, failedToBundle())
    }
}

/**
 * Uses the exception key, which PassportDeleteResult.fromIntent reads back with getSerializable.
 */
public fun PassportDeleteResult.FailedWithException.failedToBundle(): Bundle {
    return bundleOf("exception" to throwable)
}
