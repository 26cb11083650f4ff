/*
 * Builds the same delegating FrameLayout builder on the three-argument FrameLayout constructor, so
 * it accepts a style attribute but no style resource. It casts layout params back from a
 * star-projected LayoutBuilderImpl delegate.
 */
package com.dorvivex.darkside.dsl.views.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout

import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.LayoutBuilderImpl

class FrameLayoutBuilder16 : FrameLayout, LayoutBuilder<FrameLayout.LayoutParams> {

    private val layoutBuilder: LayoutBuilder<*>

    constructor(context: Context, defStyleAttr: Int)
            : super(context, null, defStyleAttr) {
        layoutBuilder = LayoutBuilderImpl(context, { width, height -> FrameLayout.LayoutParams(width, height) })
        // Runs after layoutBuilder is set, because attachTo forwards to it.
        attachTo(this)
    }

    constructor(context: Context) : this(context, 0)

    override fun generateLayoutParams(width: Int, height: Int): FrameLayout.LayoutParams {
        // The cast fails with ClassCastException if the delegate returns anything other than
        // FrameLayout.LayoutParams.
        return layoutBuilder.generateLayoutParams(width, height) as FrameLayout.LayoutParams
    }

    override fun addToParent(view: View) {
        layoutBuilder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) = layoutBuilder.attachTo(viewManager)

    override operator fun View.invoke(init: View.() -> Unit): View = layoutBuilder.run { invoke(init) }

    override val ctx: Context
        get() = context
}
