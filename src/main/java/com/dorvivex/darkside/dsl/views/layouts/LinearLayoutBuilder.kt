/*
 * A LinearLayout that is also its own layout builder. Every builder call is delegated to an inner
 * LayoutBuilderImpl, which adds children to this very layout.
 */
package com.dorvivex.darkside.dsl.views.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout

import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.LayoutBuilderImpl

/**
 * Acts both as the view and as the DSL receiver, so children declared inside its block are added
 * to it.
 */
class LinearLayoutBuilder : LinearLayout, LayoutBuilder<LinearLayout.LayoutParams> {

    override val ctx: Context
        get() = context

    /**
     * Typed with a star. Results are cast back to LinearLayout.LayoutParams, which holds because
     * the factory builds only those.
     */
    private val layoutBuilder: LayoutBuilder<*>

    /**
     * Children get LinearLayout params of width and height only, so their weight starts at 0.
     */
    constructor(context: Context, defStyleAttr: Int, defStyleRes: Int)
            : super(context, null, defStyleAttr, defStyleRes) {
        // Assigned before attachTo(this), which forwards to layoutBuilder.
        layoutBuilder = LayoutBuilderImpl(context, { width, height -> LinearLayout.LayoutParams(width, height) })
        // Attaching to itself means that addToParent ends in this layout's own addView.
        attachTo(this)
    }

    constructor(context: Context) : this(context, 0, 0)

    override fun generateLayoutParams(width: Int, height: Int): LinearLayout.LayoutParams {
        return layoutBuilder.generateLayoutParams(width, height) as LinearLayout.LayoutParams
    }

    override fun addToParent(view: View) {
        layoutBuilder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) = layoutBuilder.attachTo(viewManager)

    /**
     * Runs the delegate's View.invoke: the view is added to this layout first, and init runs on it
     * afterwards.
     */
    override operator fun View.invoke(init: View.() -> Unit): View = layoutBuilder.run { invoke(init) }
}
