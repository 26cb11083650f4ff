package com.evraro.slab

import android.view.View
import android.view.ViewGroup
import com.evraro.visum.ui.Ui

/**
 * A slab whose view is the root of a [Ui], made once by [createUi] or given by an override of [ui].
 */
abstract class UiSlab<V : View, U : Ui<V>> : Slab() {

    private val uiLazy = lazy { createUi() }

    protected open fun createUi(): U = throw UnsupportedOperationException("$this overrides neither createUi nor ui")

    open val ui: U
        get() = uiLazy.value

    /**
     * Layout params the root gets when the view is made; null keeps the ones it has.
     */
    protected open fun V.createLayoutParams(): ViewGroup.LayoutParams? = null

    override fun createView(): View = ui.root.also { root ->
        root.createLayoutParams()?.let { root.layoutParams = it }
    }
}
