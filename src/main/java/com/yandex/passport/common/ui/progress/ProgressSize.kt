package com.yandex.passport.common.ui.progress

sealed interface ProgressSize {
    /**
     * Pixels; ProgressScreen turns them into dp with the display density.
     */
    data class Custom(val widthPx: Int, val heightPx: Int) : ProgressSize

    object Default : ProgressSize

    object FullSize : ProgressSize

    object WrapContent : ProgressSize
}
