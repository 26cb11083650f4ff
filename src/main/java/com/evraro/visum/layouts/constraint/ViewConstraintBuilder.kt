/*
 * Scopes ConstraintSetBuilder calls to one view id, so callers give only the other view and a
 * value.
 */
package com.evraro.visum.layouts.constraint

import android.view.View
import com.evraro.visum.layouts.constraint.ConstraintSetBuilder.Side

open class ViewConstraintBuilder(
    private val viewId: Int,
    private val constraintSetBuilder: ConstraintSetBuilder
) {
    var value: Int = 0
        private set

    /**
     * first is the side on this view, and second is the side on the view with id to.
     */
    infix fun Pair<Side, Side>.connect(to: Int) = with(constraintSetBuilder) {
        connect(anchor(first, viewId), anchor(second, to))
    }

    /**
     * Reads the view's id at call time, so a view that still has no id passes View.NO_ID.
     */
    infix fun Pair<Side, Side>.connectToView(to: View) = connect(to.id)

    infix fun constrainHeight(value: Int) = constraintSetBuilder.constrainHeight(viewId, value)

    infix fun setVisibility(value: Int) = constraintSetBuilder.setVisibility(viewId, value)

    infix fun constrainWidth(value: Int) = constraintSetBuilder.constrainWidth(viewId, value)
}
