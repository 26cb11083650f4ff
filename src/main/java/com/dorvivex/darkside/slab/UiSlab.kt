package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.Ui

/**
 * A slab whose view is the root of its [ui].
 */
abstract class UiSlab<V : View, U : Ui<V>> : Slab() {

    abstract val ui: U

    override fun createView(): View = ui.root
}
