/*
 * Wraps a Locale as a value whose text form, hash and equality all come from that locale through
 * the top-level helpers below. Instances are made only through fromLocale. createLocale builds a
 * Locale from language, country and variant, which default to empty, and supplies the en-US
 * default.
 */
package com.yandex.passport.internal.ui.lang

import java.util.Locale

/**
 * Предпочтительный язык пользователя
 */
class UiLanguage private constructor(val locale: Locale) {
    companion object {
        val defaultLocale = createLocale("en", "US")
        fun fromLocale(locale: Locale): UiLanguage {
            return UiLanguage(locale)
        }
    }

    override fun toString(): String {
        return localeToString(locale)
    }

    override fun equals(other: Any?): Boolean {
        return equalsLocale(locale, other)
    }

    override fun hashCode(): Int {
        return localeHashCode(locale)
    }
}

fun createLocale(language: String, country: String = "", variant: String = ""): Locale {
    return checkLocale(Locale(language, country, variant))
}

fun getLanguage(locale: Locale): String {
    return locale.language
}

fun getCountry(locale: Locale): String {
    return locale.country
}

fun checkLocale(locale: Locale): Locale {
    return locale
}

fun equalsLocale(locale: Locale, other: Any?): Boolean {
    // Equality holds only against another UiLanguage whose locale is equal, so a bare Locale never
    // compares equal.
    return (other is UiLanguage) && (locale == other.locale)
}

fun localeHashCode(locale: Locale): Int {
    return locale.hashCode()
}

fun localeToString(locale: Locale): String {
    return locale.toString()
}
