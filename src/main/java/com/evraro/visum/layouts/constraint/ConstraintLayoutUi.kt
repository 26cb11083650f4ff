/*
 * Base for screens whose root is a ConstraintLayoutBuilder. Subclasses supply buildContent and
 * buildConstraints, and they inherit every LayoutBuilder call from the wrapped builder. The root
 * is built on first access: constraints are applied first, and content is added afterwards.
 */
package com.evraro.visum.layouts.constraint

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.ui.Ui

abstract class ConstraintLayoutUi private constructor(
    final override val ctx: Context,
    private val layoutBuilder: ConstraintLayoutBuilder
) : Ui<ConstraintLayout>,
    LayoutBuilder<ConstraintLayout.LayoutParams> by layoutBuilder {

    constructor(ctx: Context) : this(ctx, ConstraintLayoutBuilder(ctx))

    /**
     * Lazy, so the abstract members are not called from the base constructor before a subclass has
     * finished initializing.
     */
    override val root: ConstraintLayout by lazy {
        createRoot(this)
    }

    abstract fun ConstraintLayout.buildContent()

    abstract fun ConstraintSetBuilder.buildConstraints()

    companion object {
        private fun createRoot(ui: ConstraintLayoutUi): ConstraintLayoutBuilder =
            ui.layoutBuilder.apply {
                applyConstraints { ui.applyUiConstraints(this) }
                with(ui) { this@apply.buildContent() }
            }

        // Makes ui the dispatch receiver, so the member extension buildConstraints can be called
        // on builder from the companion.
        private fun ConstraintLayoutUi.applyUiConstraints(
            builder: ConstraintSetBuilder
        ) {
            builder.buildConstraints()
        }
    }
}
