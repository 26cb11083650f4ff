/*
 * Clones a ConstraintLayout's constraints into a fresh ConstraintSetBuilder, runs the block, then
 * applies the result back.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import androidx.constraintlayout.widget.ConstraintLayout

fun ConstraintLayout.constrain(init: ConstraintSetBuilder.() -> Unit) {
    prepareConstraintLayout()
    ConstraintSetBuilder().apply {
        clone(this@constrain)
        init()
        applyTo(this@constrain)
    }
}
