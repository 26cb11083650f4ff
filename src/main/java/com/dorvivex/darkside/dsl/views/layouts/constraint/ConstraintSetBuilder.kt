package com.dorvivex.darkside.dsl.views.layouts.constraint

import androidx.constraintlayout.widget.ConstraintSet

/**
 * A [ConstraintSet] with a small DSL: `(viewId toSide Side.START) to (otherId toSide Side.END)`
 * connects two sides at once and gives the connection; `connection margin 8` sets its margin.
 */
class ConstraintSetBuilder : ConstraintSet() {

    enum class Side(val value: Int) {
        LEFT(ConstraintSet.LEFT),
        RIGHT(ConstraintSet.RIGHT),
        TOP(ConstraintSet.TOP),
        BOTTOM(ConstraintSet.BOTTOM),
        BASELINE(ConstraintSet.BASELINE),
        START(ConstraintSet.START),
        END(ConstraintSet.END)
    }

    data class ViewSide(val viewId: Int, val side: Side)

    sealed class Connection {
        abstract val from: ViewSide
        abstract val to: ViewSide

        data class BasicConnection(override val from: ViewSide, override val to: ViewSide) : Connection()

        data class MarginConnection(
            override val from: ViewSide,
            override val to: ViewSide,
            val margin: Int
        ) : Connection()
    }

    infix fun Int.toSide(side: Side): ViewSide = ViewSide(this, side)

    infix fun ViewSide.to(target: ViewSide): Connection.BasicConnection {
        connect(viewId, side.value, target.viewId, target.side.value)
        return Connection.BasicConnection(this, target)
    }

    infix fun Connection.margin(margin: Int): Connection.MarginConnection {
        connect(from.viewId, from.side.value, to.viewId, to.side.value, margin)
        return Connection.MarginConnection(from, to, margin)
    }

    /**
     * The constraints of [viewId], built by [init] with this view's id.
     */
    fun constrain(viewId: Int, init: ViewConstraintBuilder.() -> Unit) {
        ViewConstraintBuilder(viewId, this).init()
    }
}
