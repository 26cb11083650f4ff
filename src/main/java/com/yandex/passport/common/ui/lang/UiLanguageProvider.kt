package com.yandex.passport.common.ui.lang

/**
 * Gives the language the SDK shows its screens and web pages in.
 */
interface UiLanguageProvider {
    fun getUiLanguage(): UiLanguage
}
