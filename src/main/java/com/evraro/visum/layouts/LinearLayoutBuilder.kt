/*
 * Builds a LinearLayout that forwards each LayoutBuilder call to a LayoutBuilderImpl delegate
 * producing LinearLayout.LayoutParams. During construction the layout registers itself with that
 * delegate, so built children are added here.
 */
package com.evraro.visum.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

/**
 * Uses the four-argument LinearLayout constructor, which exists only from API level 21.
 */
class LinearLayoutBuilder(
        context: Context,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
) : LinearLayout(context, null, defStyleAttr, defStyleRes), LayoutBuilder<LinearLayout.LayoutParams> {

    /**
     * LinearLayout.LayoutParams(width, height) starts with weight 0.
     */
    private val delegate = LayoutBuilderImpl(context) { width, height -> LayoutParams(width, height) }

    override fun createLayoutParams(width: Int, height: Int): LayoutParams {
        return delegate.createLayoutParams(width, height) as LayoutParams
    }

    override fun View.unaryPlus() {
        return with(delegate) { +this@unaryPlus }
    }

    override fun attachTo(viewManager: ViewManager) {
        delegate.attachTo(viewManager)
    }

    override val ctx: Context
        get() = context

    override fun <V : View> initView(view: V, init: V.() -> Unit): V {
        return delegate.initView(view, init)
    }

    init {
        // Runs after delegate is initialized, since initializers run in source order.
        attachTo(this)
    }

    /**
     * Zero for both arguments means no default style attribute and no default style resource.
     */
    constructor(context: Context) : this(context, 0, 0)
}
