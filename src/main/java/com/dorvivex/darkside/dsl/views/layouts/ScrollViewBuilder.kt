/*
 * A ScrollView that is also its own layout builder. Every builder call is handed to an inner
 * LayoutBuilderImpl that is attached to the ScrollView itself.
 */
package com.dorvivex.darkside.dsl.views.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ScrollView

import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.LayoutBuilderImpl

/**
 * A ScrollView holds one child; its params are FrameLayout ones, as ScrollView extends FrameLayout.
 */
class ScrollViewBuilder : ScrollView, LayoutBuilder<FrameLayout.LayoutParams> {

    override val ctx: Context
        get() = context

    /**
     * Typed with a star. The cast in generateLayoutParams holds only because the factory builds
     * FrameLayout.LayoutParams.
     */
    private val layoutBuilder: LayoutBuilder<*>

    constructor(context: Context, defStyleAttr: Int, defStyleRes: Int)
            : super(context, null, defStyleAttr, defStyleRes) {
        // Assigned before attachTo(this), which forwards to layoutBuilder.
        layoutBuilder = LayoutBuilderImpl(context, { width, height -> FrameLayout.LayoutParams(width, height) })
        // From here on, addToParent goes through ScrollView.addView, which throws an
        // IllegalStateException once a second child is added.
        attachTo(this)
    }

    /**
     * Uses 0 for both the style attribute and the style resource.
     */
    constructor(context: Context) : this(context, 0, 0)

    override fun generateLayoutParams(width: Int, height: Int): FrameLayout.LayoutParams {
        return layoutBuilder.generateLayoutParams(width, height) as FrameLayout.LayoutParams
    }

    override fun addToParent(view: View) {
        layoutBuilder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) = layoutBuilder.attachTo(viewManager)

    /**
     * The view is added first and init runs on it afterwards. A second call on the same builder
     * fails, because a ScrollView holds one child only.
     */
    override operator fun View.invoke(init: View.() -> Unit): View = layoutBuilder.run { invoke(init) }
}
