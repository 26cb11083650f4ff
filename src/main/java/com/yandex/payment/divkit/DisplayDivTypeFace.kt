/*
 * Supplies DivKit with the display font family, resolving each weight from its own font resource
 * through ResourcesCompat.getFont. Nothing is stored besides the Context, so every call looks the
 * font up again. Each getter may return null when the font can't be loaded, and DivKit receives
 * that null as is.
 */
package com.yandex.payment.divkit

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.yandex.android.uikit.fonts.ya_display_bold.R
import com.yandex.div.core.font.DivTypefaceProvider

internal class DisplayDivTypeFace(
    private val context: Context
) : DivTypefaceProvider {

    override fun getBold(): Typeface? {
        // Bold comes from the imported R; the other weights name their own packages' R in full,
        // because each font lives in a separate resource package.
        return ResourcesCompat.getFont(context, R.font.ya_display_bold)
    }

    override fun getLight(): Typeface? {
        return ResourcesCompat.getFont(
            context,
            com.yandex.android.uikit.fonts.ya_display_light.R.font.ya_display_light
        )
    }

    override fun getMedium(): Typeface? {
        return ResourcesCompat.getFont(
            context,
            com.yandex.android.uikit.fonts.ya_display_medium.R.font.ya_display_medium
        )
    }

    override fun getRegular(): Typeface? {
        return ResourcesCompat.getFont(
            context,
            com.yandex.android.uikit.fonts.ya_display_regular.R.font.ya_display_regular
        )
    }

    companion object
}
