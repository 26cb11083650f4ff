/*
 * A ConstraintLayout that is also a LayoutBuilder, forwarding param creation, child adding and
 * view invocation to a LayoutBuilderImpl built with a ConstraintLayout.LayoutParams factory.
 * During construction it attaches the delegate to itself, then clones its current constraints into
 * a ConstraintSetBuilder and sets that as its constraint set.
 */
package com.dorvivex.darkside.dsl.views.layouts.constraint

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvivex.darkside.dsl.views.LayoutBuilder
import com.dorvivex.darkside.dsl.views.LayoutBuilderImpl

class ConstraintLayoutBuilder(
        context: Context, defStyleAttr: Int, defStyleRes: Int) :
        ConstraintLayout(context, null, defStyleAttr, defStyleRes), LayoutBuilder<ConstraintLayout.LayoutParams> {

    constructor(context: Context) : this(context, 0, 0)

    /**
     * Declared above the init block so it is already initialized when attachTo runs there.
     */
    private val layoutBuilder: LayoutBuilder<*> = LayoutBuilderImpl(
            context, { width: Int, height: Int -> ConstraintLayout.LayoutParams(width, height) }
    )

    override fun generateLayoutParams(width: Int, height: Int): ConstraintLayout.LayoutParams {
        // The cast holds as long as the delegate builds params through the factory lambda above.
        return layoutBuilder.generateLayoutParams(width, height) as ConstraintLayout.LayoutParams
    }

    override val ctx: Context
        get() = context

    override fun addToParent(view: View) {
        layoutBuilder.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) {
        layoutBuilder.attachTo(viewManager)
    }

    private val constraintBuilder: ConstraintSetBuilder

    override fun View.invoke(init: (View) -> Unit): View {
        return with(layoutBuilder) { this@invoke.invoke(init) }
    }

    init {
        attachTo(this)

        constraintBuilder = ConstraintSetBuilder()
        val builder = constraintBuilder
        this.prepareConstraintLayout()
        builder.clone(this)
        this.setConstraintSet(builder)
    }
}
