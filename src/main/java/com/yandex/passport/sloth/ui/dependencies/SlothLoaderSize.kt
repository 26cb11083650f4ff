/*
 * Says how big the loader should be, and turns each choice into a width and height pair. The
 * choices are a density-scaled default, fixed pixel values, or the Android wrap-content and
 * match-parent layout constants.
 */
package com.yandex.passport.sloth.ui.dependencies

import android.view.ViewGroup
import com.evraro.size.displayMetrics

sealed interface SlothLoaderSize {
    fun resolveSize(): Size

    data class Size(val width: Int, val height: Int)

    object Default : SlothLoaderSize {

        /**
         * 50 density-independent units per side: at density 2.0 this gives 100 x 100 pixels, and
         * toInt drops any fraction.
         */
        override fun resolveSize(): Size =
            Size(
                (50 * displayMetrics.density).toInt(),
                (50 * displayMetrics.density).toInt()
            )
    }

    data class Custom(private val widthPx: Int, private val heightPx: Int) : SlothLoaderSize {
        override fun resolveSize(): Size = Size(widthPx, heightPx)
    }

    object WrapContent : SlothLoaderSize {
        /**
         * These are layout-parameter sentinel values rather than pixel counts.
         */
        override fun resolveSize(): Size = Size(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    object FullSize : SlothLoaderSize {
        override fun resolveSize(): Size = Size(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
