/*
 * Looks up a theme attribute in a Context's theme, following references, and throws
 * IllegalArgumentException when the theme does not set it.
 */
package com.yandex.passport.internal.util.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
fun Context.getThemeColor(@AttrRes attr: Int): Int {
    val typedValue = resolveThemeAttribute(attr)
    // For a color attribute, data holds the packed ARGB value once references are resolved.
    return typedValue.data
}

fun Context.resolveThemeAttribute(@AttrRes attr: Int): TypedValue {
    val typedValue = TypedValue()
    val resolved = theme.resolveAttribute(attr, typedValue, /* resolveRefs= */true)
    require(resolved) {
        String.format(
            "%1\$s requires a value for the %2\$s attribute to be set in your theme.",
            this::class.java.canonicalName,
            resources.getResourceName(attr),
        )
    }
    return typedValue
}
