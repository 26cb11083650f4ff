package com.yandex.payment.common.data

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * Text given either as a string resource id or as a plain string.
 */
sealed interface TextRes : Parcelable {
    /**
     * Constructors are internal; other modules build instances through createIntRes and
     * createStringText.
     */
    @Parcelize
    class IntRes internal constructor(@StringRes val resId: Int) : TextRes

    @Parcelize
    class StringText internal constructor(val text: String) : TextRes
}

fun createIntRes(@StringRes resId: Int) = TextRes.IntRes(resId)

fun createStringText(text: String) = TextRes.StringText(text)
