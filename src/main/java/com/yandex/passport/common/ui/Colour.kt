/*
 * Wraps an ARGB colour int; the string constructor uses Color.parseColor, which throws on
 * unrecognised strings.
 */
package com.yandex.passport.common.ui

import android.graphics.Color

@JvmInline
value class Colour(val value: Int) {
    constructor(colorString: String) : this(Color.parseColor(colorString))

    companion object
}
