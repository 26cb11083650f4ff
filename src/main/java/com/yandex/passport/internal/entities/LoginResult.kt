/*
 * Carries the outcome of a deprecated login flow and moves it through an Android Bundle: the uid,
 * the login action and an optional additional response. toBundle writes them under fixed keys.
 * fromBundleOrNull reads them back and returns null when a key is missing, while fromBundle throws
 * an exception instead. toLoggedIn pairs the same data with an account to form the newer
 * authorization result.
 */
package com.yandex.passport.internal.entities

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.core.os.bundleOf

import com.yandex.passport.api.AdditionalActionResponse
import com.yandex.passport.api.PassportAccount
import com.yandex.passport.api.PassportAuthorizationResult
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.api.PassportLoginResult
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.exception.PassportDeprecatedApiUsageException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.api.impl.PassportEnvironmentImpl

/**
 * Результат логина
 * */
@Deprecated("")
internal data class LoginResult private constructor(
    override val uid: PassportUidImpl,
    val loginAction: PassportLoginAction,
    val additionalActionResponse: AdditionalActionResponse? = null
) : PassportLoginResult {
    fun toLoggedIn(passportAccount: PassportAccount): PassportAuthorizationResult.LoggedIn {
        return PassportAuthorizationResult.LoggedIn(uid, passportAccount, loginAction, additionalActionResponse)
    }

    /**
     * The action is stored by ordinal, so reordering PassportLoginAction changes how existing
     * bundles are read. A null additional response is written as a null string.
     */
    fun toBundle(): Bundle = bundleOf(
        "passport-login-result-environment" to uid.environment.integer,
        "passport-login-result-uid" to uid.value,
        "passport-login-action" to loginAction.ordinal,
        "passport-login-additional-action" to additionalActionResponse?.rawValue
    )

    companion object {
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle?): LoginResult =
            fromBundleOrNull(bundle) ?: throwParseError(bundle)

        // The constructor is private, so this is the outside entry point. It always leaves
        // additionalActionResponse null.
        @Suppress("DEPRECATION")
        fun create(uid: PassportUidImpl, loginAction: PassportLoginAction): LoginResult =
            LoginResult(uid, loginAction)

        @SuppressLint("WrongConstant")
        fun fromBundleOrNull(bundle: Bundle?): LoginResult? {
            if (bundle == null) return null
            // Only the environment and uid keys are required. The action and additional-response
            // keys may be absent.
            if (!bundle.containsKey("passport-login-result-environment")) return null
            if (!bundle.containsKey("passport-login-result-uid")) return null
            val environment = bundle.getInt("passport-login-result-environment")
            val uid = bundle.getLong("passport-login-result-uid")
            // A missing action key reads as 0 and so maps to the first PassportLoginAction. An
            // out-of-range value throws when indexing values().
            val loginAction = bundle.getInt("passport-login-action")
            val additionalActionResponse = bundle.getString("passport-login-additional-action")
            return LoginResult(
                uid = PassportUidImpl(PassportEnvironmentImpl.from(environment), uid),
                loginAction = PassportLoginAction.values()[loginAction],
                additionalActionResponse = additionalActionResponse?.let {
                    AdditionalActionResponse(it)
                }
            )
        }

        @Suppress("deprecation")
        private fun throwParseError(bundle: Bundle?): Nothing {
            if (bundle != null) {
                // If both the url and purpose keys are present, this throws
                // PassportDeprecatedApiUsageException naming OpenUrl instead of the generic parse
                // error.
                if (bundle.containsKey("passport-result-url")
                    && bundle.containsKey("passport-result-purpose")) {
                    throw PassportDeprecatedApiUsageException("PassportAuthorizationResult.OpenUrl")
                }
            }
            throw PassportRuntimeUnknownException("Error parsing LoginResult")
        }
    }
}
