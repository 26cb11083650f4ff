/*
 * Passes the logout, auto-login and login intents of a wrapped KPassportIntentFactoryImpl through
 * unchanged, and adds an intent for AutoLoginRetryActivity. The retry intent is built here but
 * wrapped in the base factory's commonImpl hooks, so it reports start and failure the same way.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.KPassportIntentFactory
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportLogoutProperties
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUserCredentials
import com.yandex.passport.internal.entities.toUserCredentials
import com.yandex.passport.internal.properties.toAutoLoginProperties
import com.yandex.passport.internal.ui.autologin.AutoLoginRetryActivity

class KPassportLimitedIntentFactoryImpl(
    private val baseImpl: KPassportIntentFactoryImpl
) : KPassportIntentFactory {

    override fun createIntent(
        context: Context, logoutProperties: PassportLogoutProperties
    ): Intent {
        // Because this only delegates, the base's hooks fire once per call, not twice.
        return baseImpl.createIntent(context, logoutProperties)
    }

    fun createAutoLoginIntent(
        context: Context,
        uid: PassportUid,
        autoLoginProperties: PassportAutoLoginProperties
    ): Intent {
        return baseImpl.createAutoLoginIntent(context, uid, autoLoginProperties)
    }

    fun createAutoLoginRetryIntent(
        context: Context,
        properties: PassportAutoLoginProperties,
        userCredentials: PassportUserCredentials,
        isErrorTemporary: Boolean
    ): Intent {
        // onStart comes before any conversion, so a failure converting the properties or
        // credentials is passed to onError and rethrown.
        baseImpl.commonImpl.onStart()
        try {
            val intent = Intent(
                context,
                AutoLoginRetryActivity::class.java
            )
            intent.putExtras(properties.toAutoLoginProperties().toBundle())
            // These key strings are literals, so any reader of this intent has to use exactly the
            // same spellings.
            intent.putExtra("credentials", userCredentials.toUserCredentials())
            intent.putExtra("is_error_temporary", isErrorTemporary)
            return intent
        } catch (ex: RuntimeException) {
            baseImpl.commonImpl.onError(ex)
            throw ex
        }
    }

    fun createLoginIntent(
        context: Context,
        loginProperties: PassportLoginProperties
    ): Intent {
        return baseImpl.createLoginIntent(context, loginProperties)
    }
}
