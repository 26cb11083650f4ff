package com.evraro.visum

import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

/**
 * Builds the children of a layout: `+view` adds a view with default layout params,
 * `initView(view) { }` adds it and then runs the block on it (to set its layout params).
 */
interface LayoutBuilder<LP : ViewGroup.LayoutParams> : AddingViewBuilder {
    fun createLayoutParams(width: Int, height: Int): LP

    fun attachTo(viewManager: ViewManager)

    fun <V : View> initView(view: V, init: V.() -> Unit): V
}
