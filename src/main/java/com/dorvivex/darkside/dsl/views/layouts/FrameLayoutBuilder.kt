/*
 * Makes a FrameLayout that is also a LayoutBuilder, forwarding every builder call to a
 * LayoutBuilderImpl whose factory creates FrameLayout.LayoutParams. The view registers itself
 * through attachTo right after that delegate is assigned.
 */
package com.dorvivex.darkside.dsl.views.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout

import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.LayoutBuilderImpl

class FrameLayoutBuilder : FrameLayout, LayoutBuilder<FrameLayout.LayoutParams> {

    override val ctx: Context
        get() = context

    private val layoutBuilder: LayoutBuilder<*>

    constructor(context: Context, defStyleAttr: Int, defStyleRes: Int)
            : super(context, null, defStyleAttr, defStyleRes) {
        layoutBuilder = LayoutBuilderImpl(context, { width, height -> FrameLayout.LayoutParams(width, height) })
        attachTo(this)
    }

    /**
     * Zero for both means no default style attribute and no style resource.
     */
    constructor(context: Context) : this(context, 0, 0)

    override fun generateLayoutParams(width: Int, height: Int): FrameLayout.LayoutParams {
        return layoutBuilder.generateLayoutParams(width, height) as FrameLayout.LayoutParams
    }

    override fun addToParent(view: View) {
        layoutBuilder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) = layoutBuilder.attachTo(viewManager)

    override operator fun View.invoke(init: View.() -> Unit): View = layoutBuilder.run { invoke(init) }
}
