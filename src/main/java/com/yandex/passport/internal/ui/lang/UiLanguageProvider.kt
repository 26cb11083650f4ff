package com.yandex.passport.internal.ui.lang

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

/**
 * Returns the locale helper's language, falling back to the one specified in resources
 */
class UiLanguageProvider(private val context: Context, private val localeHelper: LocaleHelper) {

    /**
     * Only the language code is used, so country and variant are always empty.
     */
    val uiLocale: Locale
        get() = createLocale(languageCode)

    /**
     * The locale helper's language wins; the string resource is read only when that locale is
     * null.
     */
    private val languageCode: String
        get() = localeHelper.locale?.language ?: context.getString(R.string.passport_ui_language)
}
