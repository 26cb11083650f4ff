package com.yandex.passport.common.ui.lang

import java.util.Locale

/**
 * The language the SDK's screens and web pages are shown in.
 */
class UiLanguage(val locale: Locale) {

    val languageCode: String
        get() = locale.language

    fun asString(): String = locale.language

    override fun toString(): String = asString()

    override fun equals(other: Any?): Boolean = other is UiLanguage && other.locale == locale

    override fun hashCode(): Int = locale.hashCode()
}
