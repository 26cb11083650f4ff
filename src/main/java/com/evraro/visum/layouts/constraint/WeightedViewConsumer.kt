/*
 * Gathers view ids with weights in insertion order. viewIds and weights return parallel arrays
 * that are rebuilt on each read.
 */
package com.evraro.visum.layouts.constraint

import android.view.View

class WeightedViewConsumer {
    private val viewWeights = mutableListOf<Pair<Int, Float>>()

    val viewIds get() = viewWeights.map { it.first }.toIntArray()

    val weights get() = viewWeights.map { it.second }.toFloatArray()

    /**
     * Every view gets weight 1.0. The id is read at the time of the call, and duplicates are kept.
     */
    fun View.addView(): Boolean =
        viewWeights.add(Pair(id, 1.0f))
}
