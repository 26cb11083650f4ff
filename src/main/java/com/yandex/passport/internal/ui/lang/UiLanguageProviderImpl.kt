package com.yandex.passport.internal.ui.lang

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.common.ui.lang.UiLanguage
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

/**
 * The language of the locale helper, else the one the SDK's resources name for the device's.
 */
class UiLanguageProviderImpl(
    private val context: Context,
    private val localeHelper: LocaleHelper,
) : com.yandex.passport.common.ui.lang.UiLanguageProvider {

    override fun getUiLanguage(): UiLanguage =
        UiLanguage(Locale(localeHelper.getLocale()?.language ?: context.getString(R.string.passport_ui_language)))
}
