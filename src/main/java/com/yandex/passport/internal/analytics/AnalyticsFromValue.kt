package com.yandex.passport.internal.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where an authorization came from, for the reports: [from] names the way in, [fromAuthSdk] says
 * ("true" or "false") whether the auth SDK asked for it, [isNewAccount] whether it made a new
 * account.
 */
@Parcelize
data class AnalyticsFromValue(
    val from: String,
    val fromAuthSdk: String,
    val isNewAccount: Boolean,
) : Parcelable {

    companion object {
        /**
         * An account added by a master token another application handed over.
         */
        val masterTokenAuthorization = AnalyticsFromValue("master_token_authorization", "false", false)

        @JvmField
        val LITE_REGISTRATION = AnalyticsFromValue("lite_registration", "false", true)
    }
}
