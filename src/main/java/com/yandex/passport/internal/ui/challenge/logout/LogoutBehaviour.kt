package com.yandex.passport.internal.ui.challenge.logout

import android.os.Bundle

/**
 * What logging out takes away: the app's client token only (out of this app), or the account's
 * x-token with it (out of every app on the device).
 */
internal enum class LogoutBehaviour {
    DROP_CLIENT_TOKEN,
    DROP_X_TOKEN;

    fun toBundle(): Bundle = Bundle().apply { putString(KEY_LOGOUT_BEHAVIOUR, name) }

    companion object {
        private const val KEY_LOGOUT_BEHAVIOUR = "passport-logout-behaviour"

        /**
         * Null when the bundle holds no behaviour.
         */
        fun fromBundle(bundle: Bundle): LogoutBehaviour? =
            bundle.getString(KEY_LOGOUT_BEHAVIOUR)?.let { name -> values().firstOrNull { it.name == name } }
    }
}
