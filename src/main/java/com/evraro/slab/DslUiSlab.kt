package com.evraro.slab

import android.view.View
import com.evraro.visum.ui.Ui

/**
 * Returns the same instance passed in, so every createUi call yields the same Ui.
 */
open class DslUiSlab<V, U: Ui<V>>(private val ui: U) : UiSlab<V, U>() where V : View {
    override fun createUi(): U = ui
}
