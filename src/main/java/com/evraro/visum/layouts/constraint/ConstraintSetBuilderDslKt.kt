/*
 * Gives ids to children that have none, then copies the layout's constraints into a new builder.
 * It runs init on that builder and applies the result back to the layout.
 */
@file:JvmName("ConstraintSetBuilderDslKt")

package com.evraro.visum.layouts.constraint

import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.applyConstraints(init: ConstraintSetBuilder.() -> Unit) {
    assignViewIds()
    val constraintSet = ConstraintSetBuilder()
        .also { it.clone(this@applyConstraints) }
    constraintSet.init()
    constraintSet.applyTo(this)
}
