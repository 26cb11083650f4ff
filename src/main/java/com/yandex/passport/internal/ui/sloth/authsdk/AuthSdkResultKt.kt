/*
 * Encodes every AuthSdkResult case as an ActivityResult: success carries the token, its type and
 * lifetime under RESULT_OK, closing is a bare RESULT_CANCELED, and failure, relogin and account
 * choice each get their own result code. Relogin and account choice share one extras layout, so
 * one reader can rebuild the uid for both.
 */
package com.yandex.passport.internal.ui.sloth.authsdk

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.util.activityResult
import com.yandex.passport.common.util.activityResultFromBundle

/**
 * The codes and extras [AuthSdkResult.fromActivityResult] reads back.
 */
internal fun AuthSdkResult.toActivityResult(): ActivityResult = when (this) {
    is AuthSdkResult.SuccessResult -> activityResultFromBundle(
        Activity.RESULT_OK,
        bundleOf(
            "passport-result-token" to accessToken,
            "passport-result-token-type" to tokenType,
            "passport-result-expires-in" to expiresIn,
        )
    )
    // A close carries no extras at all.
    AuthSdkResult.Closed -> activityResult(Activity.RESULT_CANCELED)
    is AuthSdkResult.FailedWithException -> activityResultFromBundle(13, bundleOf("exception" to throwable))
    is AuthSdkResult.Relogin -> activityResultFromBundle(392, uidBundle(selectedUid))
    is AuthSdkResult.ChooseAccount -> activityResultFromBundle(666, uidBundle(challengeUid))
}

/**
 * Both the environment's integer and the uid's value are written, so the uid can be rebuilt with
 * its environment.
 */
private fun uidBundle(uid: Uid) = bundleOf(
    "passport-result-environment" to uid.environment.integer,
    "passport-result-uid" to uid.value,
)
