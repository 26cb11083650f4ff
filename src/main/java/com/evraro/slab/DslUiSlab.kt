package com.evraro.slab

import android.view.View
import com.evraro.visum.ui.Ui

/**
 * A slab over the given Ui.
 */
open class DslUiSlab<V, U: Ui<V>>(override val ui: U) : UiSlab<V, U>() where V : View
