/*
 * Exposes the slab's view as the Ui root, fetched on first access and cached after that.
 */
package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.Ui

abstract class AbstractSlabUi<V : View> : Ui<V> {

    abstract val slab: Slab
    private val rootLazy = lazy { slab.getView<V>() }

    override val root: V
        get() = rootLazy.value
}
