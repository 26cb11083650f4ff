@file:JvmName("ViewsKt")

package com.yandex.alicekit.core.views

import android.content.Context
import android.view.View
import android.view.ViewStub
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import kotlin.math.roundToInt

/**
 * Density-independent pixels to whole pixels, rounded: 16 dp at density 2.5 gives 40 px.
 */
fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

/**
 * Sets the stub's layout and inflates it in the stub's place, returning the inflated view.
 */
fun ViewStub.inflateLayout(@LayoutRes layoutRes: Int): View {
    layoutResource = layoutRes
    return inflate()
}

fun View.setContentDescriptionResource(@StringRes resId: Int) {
    contentDescription = resources.getString(resId)
}
