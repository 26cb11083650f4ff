/*
 * Entry points of the view DSL. They create frame and linear layout builders and place each one
 * through a shared helper. Each function returns the builder itself, typed as the plain layout
 * class.
 */
@file:JvmName("LayoutsKt")

package com.dorvivex.darkside.dsl.views.layouts

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes

import com.dorvivex.darkside.dsl.views.AddingViewBuilder
import com.dorvivex.darkside.dsl.views.ViewBuilder
import com.dorvivex.darkside.dsl.views.wrapContext

/**
 * Gives [layout] [id] (-1 keeps none), adds it when this builder adds views, then runs [init] on it.
 */
@PublishedApi
internal inline fun <L : View> ViewBuilder.placeLayout(layout: L, @IdRes id: Int, init: L.() -> Unit): L {
    // -1 is the default id of every entry point below, so by default the layout keeps whatever id
    // it already has.
    if (id != -1) {
        layout.id = id
    }
    // A builder that only holds a context, such as a LayoutUi building its root, leaves the layout
    // without a parent.
    if (this is AddingViewBuilder) {
        addToParent(layout)
    }
    // init runs after the layout is added, so the layout params given by the parent already exist
    // when init runs.
    layout.init()
    return layout
}

/**
 * theme goes through wrapContext to form the layout's context, while styleAttr and styleRes go to
 * the layout's constructor.
 */
inline fun ViewBuilder.frameLayout(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: FrameLayoutBuilder.() -> Unit
): FrameLayout = placeLayout(FrameLayoutBuilder(wrapContext(ctx, theme), styleAttr, styleRes), id, init)

/**
 * A [LinearLayoutBuilder] laid out top to bottom.
 */
inline fun ViewBuilder.verticalLayout(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: LinearLayoutBuilder.() -> Unit
): LinearLayout {
    val layout = LinearLayoutBuilder(wrapContext(ctx, theme), styleAttr, styleRes)
    // Orientation is set before placeLayout, so it is already in place when init adds the
    // children.
    layout.orientation = LinearLayout.VERTICAL
    return placeLayout(layout, id, init)
}

/**
 * A [LinearLayoutBuilder] laid out from start to end.
 */
inline fun ViewBuilder.horizontalLayout(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: LinearLayoutBuilder.() -> Unit
): LinearLayout {
    val layout = LinearLayoutBuilder(wrapContext(ctx, theme), styleAttr, styleRes)
    layout.orientation = LinearLayout.HORIZONTAL
    return placeLayout(layout, id, init)
}
