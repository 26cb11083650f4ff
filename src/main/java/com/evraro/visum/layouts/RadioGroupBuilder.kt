/*
 * Builds a RadioGroup that forwards each LayoutBuilder call to a LayoutBuilderImpl delegate
 * producing LinearLayout.LayoutParams. During construction it registers itself with that delegate,
 * so built views, such as radio buttons, become its children.
 */
package com.evraro.visum.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

/**
 * The superclass call receives only context and a null attribute set, so neither defStyleAttr nor
 * defStyleRes takes effect.
 */
class RadioGroupBuilder(
        context: Context,
        @AttrRes defStyleAttr: Int,
        @StyleRes defStyleRes: Int
) : RadioGroup(context, null), LayoutBuilder<LinearLayout.LayoutParams> {

    /**
     * Inside a RadioGroup subclass the bare name LayoutParams means RadioGroup.LayoutParams, so
     * the name is qualified to build plain LinearLayout.LayoutParams, which matches the type
     * argument.
     */
    private val delegate = LayoutBuilderImpl(context) { width, height -> LinearLayout.LayoutParams(width, height) }

    override fun createLayoutParams(width: Int, height: Int): LinearLayout.LayoutParams {
        return delegate.createLayoutParams(width, height) as LinearLayout.LayoutParams
    }

    override fun View.unaryPlus() {
        return with(delegate) { +this@unaryPlus }
    }

    override fun attachTo(viewManager: ViewManager) {
        delegate.attachTo(viewManager)
    }

    override val ctx: Context
        get() = context

    override fun <V : View> initView(view: V, init: V.() -> Unit): V {
        return delegate.initView(view, init)
    }

    init {
        // Runs after delegate is initialized, since initializers run in source order.
        attachTo(this)
    }

    constructor(context: Context) : this(context, 0, 0)
}
