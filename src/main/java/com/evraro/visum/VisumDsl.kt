@file:JvmName("VisumDslKt")

package com.evraro.visum

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import com.evraro.visum.ui.Ui

/**
 * The context views are created with: [ctx] itself for theme 0, else [ctx] wrapped in the theme.
 */
fun wrapContext(ctx: Context, @StyleRes theme: Int): Context =
    if (theme == 0) ctx else ContextThemeWrapper(ctx, theme)

fun themedContext(ctx: Context, @StyleRes theme: Int): Context = wrapContext(ctx, theme)

/**
 * Adds [view] to this builder's layout and returns it.
 */
fun <V : View> AddingViewBuilder.include(view: V): V {
    +view
    return view
}

/**
 * Adds the root of [ui] to this builder's layout and returns it.
 */
fun <V : View> AddingViewBuilder.include(ui: Ui<V>): V = include(ui.root)
