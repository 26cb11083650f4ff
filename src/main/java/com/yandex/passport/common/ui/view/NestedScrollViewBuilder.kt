/*
 * A NestedScrollView that is also a layout builder, delegating builder calls to a
 * LayoutBuilderImpl whose lambda turns a width and height into FrameLayout.LayoutParams for
 * children. The style attribute goes to the scroll view's constructor.
 */
package com.yandex.passport.common.ui.view

import android.content.Context
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.widget.NestedScrollView
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

/**
 * NestedScrollView has no constructor taking a style resource, so [defStyleRes] is not applied.
 */
class NestedScrollViewBuilder @JvmOverloads constructor(
    context: Context,
    @AttrRes styleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : NestedScrollView(context, null, styleAttr),
    LayoutBuilder<FrameLayout.LayoutParams> by LayoutBuilderImpl(context, { width, height -> FrameLayout.LayoutParams(width, height) }) {

    // The builder's context is the view's own context.
    override val ctx: Context
        get() = context

    init {
        // The delegate is built before this init block runs, so it can be bound to this view here.
        attachTo(this)
    }
}
