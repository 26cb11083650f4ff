/*
 * Supplies the login activity under its Activity types, plus the login properties. The properties
 * are unbundled once at construction and are null when there are no extras.
 */
package com.yandex.passport.internal.ui.login

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.yandex.passport.internal.properties.LoginProperties

internal class LoginActivityModule(private val loginActivity: LoginActivity, extras: Bundle?) {
    private val properties = extras?.let { LoginProperties.unbundle(it) }

    fun provideLoginActivity(): LoginActivity = loginActivity

    fun provideActivity(): Activity = loginActivity

    fun provideComponentActivity(): ComponentActivity = loginActivity

    fun provideProperties(): LoginProperties? = properties
}
