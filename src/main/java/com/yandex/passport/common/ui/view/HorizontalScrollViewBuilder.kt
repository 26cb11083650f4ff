/*
 * Horizontal scroll view that also works as a layout builder. Builder calls are delegated to
 * LayoutBuilderImpl, which gives children FrameLayout.LayoutParams. The init block attaches that
 * delegate to this view, so views it builds are added here.
 */
package com.yandex.passport.common.ui.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

class HorizontalScrollViewBuilder(
    context: Context,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int,
) : HorizontalScrollView(context, null, defStyleAttr, defStyleRes),
    LayoutBuilder<FrameLayout.LayoutParams> by LayoutBuilderImpl(context, FrameLayout::LayoutParams) {

    /**
     * Zero style attribute and zero style resource mean no themed defaults are applied.
     */
    constructor(context: Context) : this(context, 0, 0)

    override val ctx: Context
        get() = context

    init {
        attachTo(this)
    }
}
