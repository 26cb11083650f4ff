/*
 * Makes a ConstraintLayout that is also a LayoutBuilder, passing builder calls to a
 * LayoutBuilderImpl that yields ConstraintLayout.LayoutParams. Construction first attaches the
 * layout to the delegate. It then builds a constraint set from the layout and installs it as the
 * layout's own constraint set.
 */
package com.evraro.visum.layouts.constraint

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

class ConstraintLayoutBuilder(
    context: Context,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : ConstraintLayout(
    context, null, defStyleAttr, defStyleRes
), LayoutBuilder<ConstraintLayout.LayoutParams> {

    constructor(context: Context) : this(context, 0, 0)

    private val delegate = LayoutBuilderImpl(context) { width, height ->
        ConstraintLayout.LayoutParams(width, height)
    }

    /**
     * Runs after delegate is assigned, since initializers run in source order.
     */
    init {
        attachTo(this)
    }

    /**
     * Children without ids get ids before the clone, because constraint sets key views by id.
     * Passing this set to setConstraintSet requires ConstraintSetBuilder to be a ConstraintSet.
     */
    private val constraintSetBuilder = ConstraintSetBuilder().apply {
        assignViewIds()
        clone(this@ConstraintLayoutBuilder)
        this@ConstraintLayoutBuilder.setConstraintSet(this)
    }

    override fun createLayoutParams(width: Int, height: Int) =
        delegate.createLayoutParams(width, height)

    override fun View.unaryPlus() = with(delegate) { +this@unaryPlus }

    override fun attachTo(viewManager: ViewManager) =
        delegate.attachTo(viewManager)

    override val ctx: Context
        get() = context

    override fun <V : View> initView(view: V, init: V.() -> Unit): V =
        delegate.initView(view, init)
}
