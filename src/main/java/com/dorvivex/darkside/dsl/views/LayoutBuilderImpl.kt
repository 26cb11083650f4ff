/*
 * Holds a layout-params factory and a target ViewManager for a LayoutBuilder. attachTo must be
 * called before any view is added.
 */
package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/**
 * Adds views to the [ViewManager] given to [attachTo]; a view without layout params gets
 * wrap_content ones from [layoutParamsFactory].
 */
class LayoutBuilderImpl<LP : ViewGroup.LayoutParams>(
    override val ctx: Context,
    private val layoutParamsFactory: (width: Int, height: Int) -> LP
) : LayoutBuilder<LP> {

    /**
     * Stays null until attachTo is called. While it is null, addToParent fails with an
     * IllegalStateException.
     */
    private var viewManager: ViewManager? = null

    override fun generateLayoutParams(width: Int, height: Int): LP = layoutParamsFactory(width, height)

    override fun attachTo(viewManager: ViewManager) {
        this.viewManager = viewManager
    }

    override fun addToParent(view: View) {
        val manager = checkNotNull(viewManager) { "LayoutBuilder is not attached to a ViewManager" }
        // Params already set on the view are kept as they are. The factory is only used when the
        // view has none.
        val params = view.layoutParams ?: generateLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        manager.addView(view, params)
    }

    /**
     * The view is added first and init runs after that, so init can read and change the params the
     * view was added with.
     */
    override fun View.invoke(init: View.() -> Unit): View {
        addToParent(this)
        init()
        return this
    }
}
