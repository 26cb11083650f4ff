/*
 * Slab whose Ui is supplied through the constructor.
 */
package com.dorvivex.darkside.slab

import android.view.View
import com.dorvivex.darkside.dsl.views.Ui

open class DslUiSlab<V : View, U : Ui<V>>(override val ui: U) : UiSlab<V, U>()
