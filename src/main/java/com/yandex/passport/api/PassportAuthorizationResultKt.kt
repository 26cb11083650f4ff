/*
 * Converts an authorization result into an ActivityResult. toActivityResult picks a result code
 * for each case and calls the matching Bundle helper for cases that carry data. Cancelled and
 * Forbidden send only their code.
 */
package com.yandex.passport.api

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import com.yandex.passport.common.util.activityResult
import com.yandex.passport.common.util.activityResultFromBundle
import com.yandex.passport.common.util.mergeBundles
import com.yandex.passport.internal.account.PassportAccountImpl

public fun PassportAuthorizationResult.toActivityResult(): ActivityResult {
    return when (this) {
        is PassportAuthorizationResult.LoggedIn -> activityResultFromBundle(Activity.RESULT_OK, loggedInToBundle())
        PassportAuthorizationResult.Cancelled -> activityResult(Activity.RESULT_CANCELED)
        // Codes 6 and 13 are the same numbers that PassportDeleteResult.fromResult reads back as
        // Forbidden and as an exception stored under the exception key.
        PassportAuthorizationResult.Forbidden -> activityResult(6)
        is PassportAuthorizationResult.FailedWithException -> activityResultFromBundle(13, failedToBundle())
        is PassportAuthorizationResult.OpenUrl -> activityResultFromBundle(42, openUrlToBundle())
    }
}

public fun PassportAuthorizationResult.FailedWithException.failedToBundle(): Bundle {
    return bundleOf("exception" to throwable)
}

public fun PassportAuthorizationResult.LoggedIn.loggedInToBundle(): Bundle {
    // The action is stored as its ordinal, so reordering that enum changes the integer written
    // here. When account is not a PassportAccountImpl, the safe cast passes null to mergeBundles.
    return bundleOf(
        "passport-login-result-environment" to uid.environment.integer,
        "passport-login-result-uid" to uid.value,
        "passport-login-action" to action.ordinal,
        "passport-login-additional-action" to additionalAction,
        "phone-number" to phoneNumber
    ).mergeBundles((account as? PassportAccountImpl)?.toBundle())
}

public fun PassportAuthorizationResult.OpenUrl.openUrlToBundle(): Bundle {
    return bundleOf(
        "passport-result-url" to url,
        "passport-result-purpose" to purpose
    )
}
