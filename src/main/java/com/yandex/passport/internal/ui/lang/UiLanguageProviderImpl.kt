package com.yandex.passport.internal.ui.lang

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.common.ui.lang.UiLanguage
import com.yandex.passport.common.ui.lang.UiLanguageProvider
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

/**
 * The locale helper's language, or the one the SDK's resources name when the host set none.
 */
internal class UiLanguageProviderImpl(
    private val context: Context,
    private val localeHelper: LocaleHelper,
) : UiLanguageProvider {

    override fun getUiLanguage(): UiLanguage =
        UiLanguage(localeHelper.getLocale() ?: Locale(context.getString(R.string.passport_ui_language)))
}
