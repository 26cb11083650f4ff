/*
 * Base for screens whose root is a ConstraintLayoutBuilder, with every LayoutBuilder call
 * forwarded to that builder. The first read of root runs the subclass's applyConstraints inside
 * constrain, then configureRoot, and returns the builder itself.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.Ui

abstract class ConstraintLayoutUi private constructor(
        private val context: Context,
        private val builder: ConstraintLayoutBuilder
) : Ui<ConstraintLayout>, LayoutBuilder<ConstraintLayout.LayoutParams> {

    override fun generateLayoutParams(width: Int, height: Int): ConstraintLayout.LayoutParams {
        return builder.generateLayoutParams(width, height)
    }

    /**
     * Lazy, so constraints and configuration are applied once, on the first read of root, not at
     * construction.
     */
    override val root: ConstraintLayout by lazy {
        builder.apply {
            constrain { applyConstraints() }
            configureRoot()
        }
    }

    abstract fun ConstraintSetBuilder.applyConstraints()

    /**
     * Optional hook for subclasses to configure the created root view
     */
    open fun ConstraintLayout.configureRoot() {

    }

    final override val ctx: Context
        get() = context

    override fun addToParent(view: View) {
        builder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) {
        builder.attachTo(viewManager)
    }

    override fun View.invoke(init: (View) -> Unit): View {
        return with(builder) { this@invoke.invoke(init) }
    }

    /**
     * The only constructor subclasses can reach, so each instance gets its own new builder.
     */
    constructor(ctx: Context) : this(ctx, ConstraintLayoutBuilder(ctx))
}
