/*
 * A parcelable choice of a progress screen's size: default, full size, wrap content, or a custom
 * width and height in pixels.
 */
package com.yandex.passport.common.ui.progress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ProgressSize : Parcelable {

    @Parcelize
    object Default : ProgressSize

    @Parcelize
    object FullSize : ProgressSize

    @Parcelize
    object WrapContent : ProgressSize

    @Parcelize
    data class Custom(val widthPx: Int, val heightPx: Int) : ProgressSize
}
