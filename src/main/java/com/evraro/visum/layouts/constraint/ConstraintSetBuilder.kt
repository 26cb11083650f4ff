/*
 * Extends ConstraintSet with helpers that name constraints as pairs of view sides. anchor and
 * toSide build a ViewSide, connect applies a constraint between two of them at once and returns it
 * as a Connection, and margin connects that pair again with a margin. constrain passes a view id
 * and this set to a ViewConstraintBuilder, and the chain functions build chains that span the
 * parent.
 */
package com.evraro.visum.layouts.constraint

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/**
 * A [ConstraintSet] with a small DSL: `(Side.START to Side.END) of otherId` gives a connection,
 * `connection margin 8` sets its margin, and every connection is applied to the set when made.
 */
class ConstraintSetBuilder : ConstraintSet() {

    /**
     * Carries the ConstraintSet side constant that connect takes.
     */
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

    fun anchor(side: Side, viewId: Int): ViewSide = ViewSide(viewId, side)

    infix fun Int.toSide(side: Side): ViewSide = ViewSide(this, side)

    fun connect(from: ViewSide, to: ViewSide): Connection.BasicConnection {
        connect(from.viewId, from.side.value, to.viewId, to.side.value)
        return Connection.BasicConnection(from, to)
    }

    /**
     * Connects the pair again with the margin, which replaces the constraint already set on that
     * side; e.g. connect(a toSide TOP, parentId toSide TOP) margin 16 leaves one TOP constraint
     * with margin 16.
     */
    infix fun Connection.margin(margin: Int): Connection.MarginConnection {
        connect(from.viewId, from.side.value, to.viewId, to.side.value, margin)
        return Connection.MarginConnection(from, to, margin)
    }

    /**
     * Connections are applied as they are made; this only names the view they belong to.
     */
    fun View.connect(vararg connections: Connection) {
        // check throws IllegalStateException at the first connection whose source is another view.
        connections.forEach { check(it.from.viewId == id) { "connection $it is not of view $id" } }
    }

    /**
     * The constraints of [viewId], built by [init] with this view's id.
     */
    fun constrain(viewId: Int, init: ViewConstraintBuilder.() -> Unit) {
        ViewConstraintBuilder(viewId, this).init()
    }

    fun View.constrain(init: ViewConstraintBuilder.() -> Unit) = constrain(id, init)

    /**
     * WeightedViewConsumer collects the ids and weights in list order; the chain runs from the
     * parent's start to its end, and ConstraintSet rejects chains of fewer than two views.
     */
    fun horizontalChain(views: List<View>, style: ChainStyle = ChainStyle.SPREAD) {
        val consumer = WeightedViewConsumer()
        with(consumer) { views.forEach { it.addView() } }
        createHorizontalChainRtl(
            ConstraintSet.PARENT_ID, ConstraintSet.START,
            ConstraintSet.PARENT_ID, ConstraintSet.END,
            consumer.viewIds, consumer.weights, style.value
        )
    }

    fun verticalChain(views: List<View>, style: ChainStyle = ChainStyle.SPREAD) {
        val consumer = WeightedViewConsumer()
        with(consumer) { views.forEach { it.addView() } }
        createVerticalChain(
            ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,
            consumer.viewIds, consumer.weights, style.value
        )
    }
}
