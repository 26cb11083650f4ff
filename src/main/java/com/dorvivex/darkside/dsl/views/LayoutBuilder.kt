package com.dorvivex.darkside.dsl.views

import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/**
 * Builds the children of a layout: `addToParent(view)` adds a view with default layout params,
 * `view { }` adds it and then runs the block on it (to set its layout params).
 */
interface LayoutBuilder<LP : ViewGroup.LayoutParams> : AddingViewBuilder {
    fun generateLayoutParams(width: Int, height: Int): LP

    fun attachTo(viewManager: ViewManager)

    operator fun View.invoke(init: View.() -> Unit): View
}
