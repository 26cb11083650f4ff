package com.yandex.imagesearch.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.yandex.imagesearch.R

object DrawableUtils {

    /**
     * The dimmed backdrop of full-screen messages: opaque black at the top fading to the fade
     * colour at the bottom.
     */
    @JvmStatic
    fun createGradientBackground(context: Context): Drawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF000000.toInt(), ContextCompat.getColor(context, R.color.fade_background_color)))
    }
}
