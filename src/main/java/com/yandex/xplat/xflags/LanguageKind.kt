package com.yandex.xplat.xflags

import java.util.Locale

/**
 * The interface language a flag condition's "lang" parameter names, as its language code.
 */
enum class LanguageKind {
    ru,
    en,
    uk,
    be,
    kk,
    tr,
    other;

    companion object {
        fun fromLocale(locale: Locale): LanguageKind =
            values().firstOrNull { it.name == locale.language } ?: other
    }
}
