/*
 * Builds an Android Intent from a context and logout properties; the interface is marked
 * deprecated.
 */
package com.yandex.passport.api

import android.content.Context
import android.content.Intent

@Deprecated("add CreateIntentAdditionalAction to PassportProcessGlobalComponent")
public interface KPassportIntentFactory {

    public fun createIntent(
        context: Context,
        logoutProperties: PassportLogoutProperties,
    ): Intent
}
