package com.yandex.passport.internal.helper

import com.yandex.passport.internal.properties.Properties
import java.util.Locale

/**
 * The locale of the SDK's screens and requests: one set while the process runs, else the host's.
 */
class LocaleHelper(private val properties: Properties) {

    @Volatile
    private var overriddenLocale: Locale? = null

    fun getLocale(): Locale? = overriddenLocale ?: properties.locale

    fun setLocale(locale: Locale?) {
        overriddenLocale = locale
    }
}
