/*
 * Supplies values derived from the application context: a cached app signature string, and a UI
 * language and locale taken from the locale helper or, when it has none, from a string resource.
 */
package com.yandex.passport.internal

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.internal.entities.SignatureInfo
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

open class ContextUtils(
    private val applicationContext: Context,
    private val localeHelper: LocaleHelper
) {

    /**
     * Computed on first access only, so later calls to getAppSignature return the same string
     * without asking the package manager again.
     */
    private val computedAppSignature by lazy { computeSignature(applicationContext)}

    open fun getAppSignature() = computedAppSignature

    open fun getUiLanguage(): String {
        return localeHelper.getLocale()?.language
            ?: applicationContext.getString(R.string.passport_ui_language)
    }

    open fun getLocale() = Locale(getUiLanguage())

    private fun computeSignature(context: Context): String{
        return SignatureInfo.getSignatureString(context.packageManager, context.packageName)
    }
}
