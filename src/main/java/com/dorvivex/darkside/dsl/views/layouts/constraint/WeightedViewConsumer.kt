/*
 * Collects view ids, each with weight 1, in insertion order; ids and weights are rebuilt as
 * parallel arrays on every read.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View

public class WeightedViewConsumer {

    private val entries = mutableListOf<Pair<Int, Float>>()

    public val ids: IntArray get() = entries.map { it.first }.toIntArray()

    public val weights: FloatArray get() = entries.map { it.second }.toFloatArray()

    public fun View.add(): Boolean {
        return entries.add(id to 1f)
    }
}
