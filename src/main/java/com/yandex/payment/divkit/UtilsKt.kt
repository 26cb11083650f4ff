/*
 * Formats decimals with the default locale's number format and reads theme attributes. A missing
 * attribute gives null, a default, or a RuntimeException.
 */
@file:JvmName("UtilsKt")

package com.yandex.payment.divkit

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.ColorInt

import java.math.BigDecimal
import java.text.NumberFormat

internal fun BigDecimal.formatDecimal(): String {
    return NumberFormat.getNumberInstance().format(this)
}

internal fun String.formatDecimalString(): String? {
    // Gives null for text that is not a plain decimal, such as "1,5". "1.5" is formatted for the
    // locale.
    return toBigDecimalOrNull()?.formatDecimal()
}

internal fun Resources.Theme.resolveThemeAttribute(attr: Int): TypedValue? {
    val typedValue = TypedValue()
    return if (resolveAttribute(attr, typedValue, true)) {
        typedValue
    } else {
        null
    }
}

internal fun Resources.Theme.resolveThemeBoolean(attr: Int, default: Boolean): Boolean {
    return resolveThemeAttribute(attr)?.data?.let { it != 0 } ?: default
}

@ColorInt
internal fun Resources.Theme.getThemeColor(attr: Int): Int {
    return resolveThemeAttribute(attr)?.data
        ?: throw RuntimeException("Theme does not contains required color $attr")
}
