package ru.yandex.rasp.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Holds the images, title and subtitle for one what's-new page, plus a bit-flag value that sets
 * which edges the foreground image is pinned to.
 */
data class WhatsNewItem(
        @DrawableRes val backgroundRes: Int,
        @DrawableRes val foregroundRes: Int,
        @DrawableRes val gradientRes: Int,
        @Gravity val foregroundGravity: Int,
        @StringRes val titleRes: Int,
        @StringRes val subtitleRes: Int
) {
    /**
     * Gravity has only SOURCE retention and no attached values, so it marks the flag field but
     * does not restrict which numbers are passed.
     */
    companion object {
        // Bit flags for the foreground image position: 1 = top, 2 = right, 4 = bottom, 8 = left
        @Retention(AnnotationRetention.SOURCE)
        annotation class Gravity
    }
}
