/*
 * Process-wide mutable theme, LIGHT by default, resolved per context into a style resource id.
 */
package com.yandex.payment.sdk.ui

import android.content.Context
import androidx.annotation.StyleRes

internal object GlobalTheme {
    var currentTheme: Theme = DefaultTheme.LIGHT

    @StyleRes
    fun getThemeResId(ctx: Context): Int {
        return currentTheme.resolve(ctx).count
    }
}
