/*
 * A Ui whose root is the slab's root view, cast and cached on first access.
 */
package com.evraro.slab

import android.view.View
import com.evraro.visum.ui.Ui

abstract class AbstractSlabUi<out V : View> : Ui<V> {
    private val rootView by lazy { slab.rootView as V }
    override val root: V get() = rootView

    abstract val slab : Slab
}
