package com.yandex.passport.internal.common

import java.util.Locale

/**
 * The top-level domain of the passport hosts for a user's locale: the country domain where the
 * service has one, otherwise "com".
 */
class TldResolver {

    fun resolveTld(locale: Locale?): String = when (locale?.language) {
        "ru" -> "ru"
        "tr" -> "com.tr"
        "uk" -> "ua"
        "be" -> "by"
        "kk" -> "kz"
        "uz" -> "uz"
        else -> "com"
    }
}
