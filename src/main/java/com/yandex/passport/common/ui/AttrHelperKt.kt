/*
 * Reads a theme attribute as a TypedValue or as its raw int data, and throws
 * IllegalArgumentException with the attribute's resource name when the theme does not set it.
 */
package com.yandex.passport.common.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

fun Context.resolveIntAttr(@AttrRes attribute: Int): Int =
    resolveTypedAttr(attribute).data

fun Context.resolveTypedAttr(@AttrRes attributeResId: Int): TypedValue {
    val typedValue = TypedValue()
    val theme = this.theme

    // Passing true follows references to the final value; a false result means the theme does not
    // define the attribute.
    if (!theme.resolveAttribute(attributeResId, typedValue, true)) {
        throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your theme.",
                javaClass.canonicalName,
                resources.getResourceName(attributeResId),
            )
        )
    }
    return typedValue
}
