/*
 * Picks the LoginProperties for an incoming Intent. The system add-account action gets the
 * configured login properties or a production default. Otherwise it uses properties carried in the
 * extras, or else a social-only production filter.
 */
package com.yandex.passport.internal

import android.content.Intent
import android.text.TextUtils
import com.yandex.passport.api.PassportAccountType
import com.yandex.passport.api.impl.PassportEnvironmentImpl
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.Properties

internal object LoginPropertiesExtractor {

    /**
     * Built once with the object and used only as the add-account fallback: production
     * environment, fixed source.
     */
    private val defaultProperties = LoginProperties.Builder().apply {
        setFilter(Filter.Builder().setPrimaryEnvironment(PassportEnvironmentImpl.PRODUCTION).build())
        source = "passport/settings"
    }.build()

    private fun createSocialBuilder(): LoginProperties.Builder {
        return LoginProperties.Builder().apply {
            setFilter(Filter.Builder()
                .setPrimaryEnvironment(PassportEnvironmentImpl.PRODUCTION)
                .includeAccountTypes(PassportAccountType.SOCIAL)
                .build()
            )
        }
    }

    internal fun extractLoginProperties(intent: Intent, properties: Properties): LoginProperties {
        val extras = intent.extras
        // Missing extras or a missing action become an empty string, which never matches the
        // add-account action.
        val action = extras?.getString("passport_action") ?: ""
        if (TextUtils.equals(action, "com.yandex.passport.ACTION_SYSTEM_ADD_ACCOUNT")) {
            if (KLog.isEnabled()) {
                KLog.log(
                    LogLevel.DEBUG,
                    null,
                    "intent action ACTION_SYSTEM_ADD_ACCOUNT default properties: " + LoginProperties.from(properties.loginProperties)
                )
            }
            return LoginProperties.from(properties.loginProperties) ?: defaultProperties
        }

        // A null bundle, or one without login properties, gets a fresh social-only builder.
        return if (extras != null && LoginProperties.hasLoginProperties(extras)) {
            LoginProperties.fromBundle(extras)
        } else {
            createSocialBuilder().build()
        }
    }
}
