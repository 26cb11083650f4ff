@file:JvmName("NestedScrollKt")

package com.yandex.passport.common.ui.view

import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import androidx.core.widget.NestedScrollView

import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.ui.ViewBuilder
import com.evraro.visum.wrapContext

/**
 * Creates a [NestedScrollViewBuilder], attaches it to the parent builder and applies [init] to it.
 */
@Keep
inline fun ViewBuilder.nestedScrollView(
    @IdRes id: Int,
    @StyleRes themeRes: Int,
    @StyleRes styleRes: Int,
    init: NestedScrollViewBuilder.() -> Unit
): NestedScrollView {
    val current = wrapContext(ctx, themeRes)

    // Style attribute 0 means only the theme supplies defaults (NestedScrollView takes no style
    // resource).
    val builder = NestedScrollViewBuilder(current, 0, styleRes)

    if (id != View.NO_ID) builder.id = id
    // Attached before init, so init's children go into an already placed scroll view.
    if (this is AddingViewBuilder) +builder
    builder.init()
    // The builder itself is returned as the NestedScrollView.
    return builder
}
