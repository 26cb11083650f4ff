@file:JvmName("SlabsKt")

package com.evraro.slab

import android.content.Context
import android.view.View
import com.evraro.visum.ui.Ui

/**
 * A slab showing the root of [ui].
 */
fun <V : View> toSlab(ui: Ui<V>): Slab = DslUiSlab(ui)

fun <V : View> asSlab(ui: Ui<V>): Slab = toSlab(ui)

/**
 * A slab showing an empty view, to clear a slot.
 */
fun emptySlab(context: Context): Slab = toSlab(object : Ui<View> {
    override val root: View = View(context)
})
