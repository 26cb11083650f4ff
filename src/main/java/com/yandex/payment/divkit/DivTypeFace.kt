/*
 * Supplies DivKit with the regular font family, resolving each weight on every call through
 * ResourcesCompat.getFont from a font resource in its own package. It mirrors DisplayDivTypeFace
 * with a different set of fonts. Any getter returns null when its font can't be loaded.
 */
package com.yandex.payment.divkit

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.yandex.android.uikit.fonts.ya_bold.R
import com.yandex.div.core.font.DivTypefaceProvider

internal class DivTypeFace(
    private val context: Context
) : DivTypefaceProvider {

    override fun getBold(): Typeface? {
        // Bold uses the imported R, while the light, medium and regular weights spell out their
        // own packages' R.
        return ResourcesCompat.getFont(context, R.font.ya_bold)
    }

    override fun getLight(): Typeface? {
        return ResourcesCompat.getFont(context, com.yandex.android.uikit.fonts.ya_light.R.font.ya_light)
    }

    override fun getMedium(): Typeface? {
        return ResourcesCompat.getFont(context, com.yandex.android.uikit.fonts.ya_medium.R.font.ya_medium)
    }

    override fun getRegular(): Typeface? {
        return ResourcesCompat.getFont(context, com.yandex.android.uikit.fonts.ya_regular.R.font.ya_regular)
    }
}
