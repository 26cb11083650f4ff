/*
 * Builds Passport properties with a primary and a secondary environment, a Russian locale and a
 * BACKEND URL override, then initializes the Passport SDK with them. Tests call it so that sign-in
 * goes to the given backend.
 */
package ru.yandex.rasp.util.am

import android.content.Context
import com.yandex.passport.api.Passport
import com.yandex.passport.api.PassportCredentials
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.PassportUrlOverride
import com.yandex.passport.api.PassportUrlType
import com.yandex.passport.internal.properties.Properties
import java.util.Locale

/** App.initPassport's call (it runs in the ":passport" process only), pointed at the sign-in stand-in. */
fun initPassportAt(context: Context, backendUrl: String) {
    val builder = PassportProperties.Builder.create()
        .setEnvironment(Passport.ENVIRONMENT_PRIMARY, PassportCredentials.create("client-id", "client-secret"))
        .setEnvironment(Passport.ENVIRONMENT_SECONDARY, PassportCredentials.create("test-client-id", "test-client-secret"))
        .setLocale(Locale("ru"))
    (builder as Properties.Builder).urlOverride = object : PassportUrlOverride {
        override val urls = mapOf(PassportUrlType.BACKEND to backendUrl)
    }
    // Runs before any Passport API use in the tests that call it.
    Passport.initialize(context, builder.build())
}
