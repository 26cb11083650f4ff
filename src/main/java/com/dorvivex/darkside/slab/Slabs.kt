@file:JvmName("SlabsKt")

package com.dorvivex.darkside.slab

import android.content.Context
import android.view.View
import com.dorvivex.darkside.dsl.views.Ui

/**
 * A slab showing the root of [ui].
 */
fun <V : View> asSlab(ui: Ui<V>): Slab = DslUiSlab(ui)

/**
 * A slab showing an empty view, to clear a slot.
 */
fun emptySlab(context: Context): Slab = asSlab(object : Ui<View> {
    override val root: View = View(context)
})
