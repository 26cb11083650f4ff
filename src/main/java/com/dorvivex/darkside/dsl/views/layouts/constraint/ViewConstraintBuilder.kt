/*
 * Scopes constraint edits to one view id, forwarding size, visibility and connection calls to the
 * shared ConstraintSetBuilder.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.view.View
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Connection.BasicConnection
import com.dorvivex.darkside.dsl.views.layouts.constraint.ConstraintSetBuilder.Side

public open class ViewConstraintBuilder internal constructor(
        private val viewId: Int, private val constraintSetBuilder: ConstraintSetBuilder
) {
    public var value: Int = 0
        private set

    /**
     * For a pair (s1, s2), side s1 of this view is joined to side s2 of the target view.
     */
    public fun Pair<Side, Side>.connect(targetViewId: Int): BasicConnection {
        val pair = this
        return constraintSetBuilder.run { (viewId toSide pair.first) to (targetViewId toSide pair.second) }
    }

    public fun Pair<Side, Side>.connectView(targetView: View): BasicConnection {
        // Only the target's id is read, so it must be assigned before this call.
        return connect(targetView.id)
    }

    public fun setHeight(value: Int) {
        constraintSetBuilder.constrainHeight(viewId, value)
    }

    public fun setVisibility(value: Int) {
        constraintSetBuilder.setVisibility(viewId, value)
    }

    public fun setWidth(value: Int) {
        constraintSetBuilder.constrainWidth(viewId, value)
    }
}
