/*
 * Builds the Intents that launch the logout, auto-login and login screens, converting the public
 * property objects to their internal forms. Each public method calls commonImpl.onStart first. If
 * building throws a RuntimeException, the method passes it to commonImpl.onError and rethrows it;
 * nothing is called on success. commonImpl is public so that KPassportLimitedIntentFactoryImpl can
 * apply the same hooks to the intents it builds itself.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.KPassportIntentFactory
import com.yandex.passport.api.PassportAutoLoginProperties
import com.yandex.passport.api.PassportLoginProperties
import com.yandex.passport.api.PassportLogoutProperties
import com.yandex.passport.api.PassportUid
import com.yandex.passport.api.PassportUidImpl
import com.yandex.passport.api.toPassportUidImpl
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.toLoginProperties
import com.yandex.passport.internal.properties.toPassportLogoutPropertiesImpl
import com.yandex.passport.internal.ui.AutoLoginActivity
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
import com.yandex.passport.internal.uid.PassportUidBundleMapper

class KPassportIntentFactoryImpl(
    private val context: Context,
    val commonImpl: CommonImpl
) : KPassportIntentFactory {

    private fun createAutoLoginActivityIntent(
        context: Context,
        uid: PassportUidImpl,
        autoLoginProperties: AutoLoginProperties
    ): Intent {
        // createAutoLoginIntent, the only caller, runs this between its onStart and onError.
        val intent = Intent(
            context,
            AutoLoginActivity::class.java
        )
        // The uid and the auto-login properties go into one Bundle, uid first; if a key is shared,
        // the later putAll wins.
        val extras = Bundle()
        extras.putAll(PassportUidBundleMapper.toBundle(uid))
        extras.putAll(autoLoginProperties.toBundle())
        intent.putExtras(extras)
        return intent
    }

    override fun createIntent(
        context: Context,
        logoutProperties: PassportLogoutProperties
    ): Intent {
        // onStart runs before the property conversion, so a conversion failure also reaches
        // onError.
        commonImpl.onStart()
        try {
            return GlobalRouterActivity.createLogoutIntent(
                context,
                logoutProperties.toPassportLogoutPropertiesImpl()
            )
        } catch (ex: RuntimeException) {
            commonImpl.onError(ex)
            // Rethrowing keeps the failure visible to the caller; exceptions that are not
            // RuntimeException skip onError.
            throw ex
        }
    }

    /**
     * Create an intent to start activity for Passport autologin.
     *
     * @param autoLoginProperties properties to configure autologin parameters.
     * @return intent to start autologin activity.
     */
    fun createAutoLoginIntent(
        context: Context,
        uid: PassportUid,
        autoLoginProperties: PassportAutoLoginProperties
    ): Intent {
        commonImpl.onStart()
        try {
            // Both conversions run inside the try, so their failures go through onError as well.
            return createAutoLoginActivityIntent(
                context,
                uid.toPassportUidImpl(),
                AutoLoginProperties.from(autoLoginProperties)
            )
        } catch (ex: RuntimeException) {
            commonImpl.onError(ex)
            throw ex
        }
    }

    /**
     * Create an intent to start activity for Passport login.
     *
     * @param loginProperties properties to configure the login process.
     * @return intent to start login activity.
     */
    fun createLoginIntent(
        context: Context,
        loginProperties: PassportLoginProperties
    ): Intent {
        commonImpl.onStart()
        try {
            // The false and "Login" arguments are fixed, so every login intent from this factory
            // carries the same values.
            return GlobalRouterActivity.createLoginIntent(
                context,
                loginProperties.toLoginProperties(),
                false,
                "Login"
            )
        } catch (ex: RuntimeException) {
            commonImpl.onError(ex)
            throw ex
        }
    }
}
