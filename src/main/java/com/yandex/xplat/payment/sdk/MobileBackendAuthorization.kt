/*
 * Pairs an OAuth token with a user id; create checks the two raw values together before building
 * one.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.Log
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.failure
import com.yandex.xplat.common.isNullOrEmpty
import com.yandex.xplat.common.success

public open class MobileBackendAuthorization(
    public val oauthToken: String,
    public val uid: String
) {
    public companion object {
        // Neither value means no authorization; only one of them is an error.
        public fun create(oauthToken: String?, uid: String?): Result<MobileBackendAuthorization?> {
            // isNullOrEmpty treats empty like null, so for example ("tok", null) fails with the
            // missing-uid error after logging it.
            val hasToken = !oauthToken.isNullOrEmpty()
            val hasUid = !uid.isNullOrEmpty()
            if (!hasToken && !hasUid) return success(value = null)
            if (!hasToken && hasUid) {
                val error = MobileBackendInvalidAuthorizationError.missingOauthError()
                Log.error(message = error.message)
                return failure(error = error)
            }
            if (hasToken && !hasUid) {
                val error = MobileBackendInvalidAuthorizationError.missingUidError()
                Log.error(message = error.message)
                return failure(error = error)
            }
            // Both assertions hold because reaching here means both flags are true, so neither
            // value is null.
            return success(value = MobileBackendAuthorization(oauthToken = oauthToken!!, uid = uid!!))
        }
    }
}
