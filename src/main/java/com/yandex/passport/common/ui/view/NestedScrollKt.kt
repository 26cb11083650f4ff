@file:JvmName("NestedScrollKt")

package com.yandex.passport.common.ui.view

import android.view.View

import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StyleRes
import androidx.core.widget.NestedScrollView

import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.applyTheme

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
    val current = applyTheme(ctx, themeRes)

    // Style attribute 0 means only styleRes and the theme supply defaults.
    val builder = NestedScrollViewBuilder(current, 0, styleRes)

    if (id != View.NO_ID) builder.id = id
    // Attached before init, so init's children go into an already placed scroll view.
    if (this is AddingViewBuilder) this.addToParent(builder)
    builder.init()
    // The builder itself is returned as the NestedScrollView.
    return builder
}
