package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Gives every child without an id a generated one, so a ConstraintSet can be cloned from it.
 */
fun ConstraintLayout.prepareConstraintLayout() {
    for (index in 0 until childCount) {
        val child = getChildAt(index)
        if (child.id == View.NO_ID) {
            child.id = generateId()
        }
    }
}
