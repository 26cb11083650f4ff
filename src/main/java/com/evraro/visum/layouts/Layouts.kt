/*
 * Builds FrameLayout and LinearLayout containers inside the view DSL. Each call makes a layout
 * builder in an optionally themed context and gives it an id. The calling builder adds the layout
 * when it is one that adds views, and then init runs on the layout to fill it.
 */
@file:JvmName("LayoutsKt")

package com.evraro.visum.layouts

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.annotation.StyleRes
import com.evraro.visum.AddingViewBuilder
import com.evraro.visum.ui.ViewBuilder
import com.evraro.visum.wrapContext

/**
 * A [FrameLayoutBuilder] in [theme] with [id] (-1 keeps none), added when this builder adds views;
 * [init] adds its children.
 */
inline fun ViewBuilder.frameLayout(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: FrameLayoutBuilder.() -> Unit
): FrameLayout {
    // styleAttr and styleRes go to the layout builder unchanged.
    val layout = FrameLayoutBuilder(wrapContext(ctx, theme), styleAttr, styleRes)
    // -1 is the no-id value, so the layout keeps the id it already has.
    if (id != -1) {
        layout.id = id
    }
    // The layout is added before init runs, so it is already in the caller's layout while its
    // children are built; a ViewBuilder that does not add views gets it back unattached.
    if (this is AddingViewBuilder) {
        +layout
    }
    layout.init()
    return layout
}

inline fun ViewBuilder.linearLayout(
    @IdRes id: Int = -1,
    @StyleRes theme: Int = 0,
    @AttrRes styleAttr: Int = 0,
    @StyleRes styleRes: Int = 0,
    init: LinearLayoutBuilder.() -> Unit
): LinearLayout {
    val layout = LinearLayoutBuilder(wrapContext(ctx, theme), styleAttr, styleRes)
    if (id != -1) {
        layout.id = id
    }
    if (this is AddingViewBuilder) {
        +layout
    }
    layout.init()
    return layout
}
