/*
 * Parcelable choice of progress view size, where each variant turns itself into a width and height
 * through toSize. Custom passes its pixel values through unchanged, and FullSize and WrapContent
 * return the WindowManager layout constants. Default scales 50 by the screen density.
 */
package com.yandex.passport.api

import android.os.Parcelable
import android.view.WindowManager
import com.evraro.size.displayMetrics
import kotlinx.parcelize.Parcelize

sealed interface ProgressSize : Parcelable {
    /**
     * Not parcelable, and its fields may hold layout constants instead of pixels.
     */
    data class Size(
        val width: Int,
        val height: Int,
    )

    fun toSize(): Size

    @Parcelize
    data class Custom(
        val widthPx: Int,
        val heightPx: Int,
    ) : ProgressSize {
        override fun toSize(): Size =
            Size(widthPx, heightPx)
    }

    @Parcelize
    object FullSize : ProgressSize {
        override fun toSize(): Size =
            Size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    @Parcelize
    object WrapContent : ProgressSize {
        override fun toSize(): Size =
            Size(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * At density 2.75 this gives 50 × 2.75 = 137.5, which toInt truncates to 137 pixels on each
     * side.
     */
    @Parcelize
    object Default : ProgressSize {
        // 50 dp converted to pixels
        override fun toSize(): Size =
            Size((50 * displayMetrics.density).toInt(), (50 * displayMetrics.density).toInt())
    }
}
