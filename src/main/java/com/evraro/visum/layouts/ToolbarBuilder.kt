/*
 * Makes a Toolbar that is also a LayoutBuilder. It passes every builder call to a
 * LayoutBuilderImpl whose factory yields Toolbar.LayoutParams, and it attaches itself to that
 * delegate during construction.
 */
package com.evraro.visum.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

class ToolbarBuilder(
    context: Context,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : Toolbar(context, null, defStyleAttr),
    LayoutBuilder<Toolbar.LayoutParams> {

    /**
     * Passes zero for both style arguments, so no default style attribute or style resource
     * applies.
     */
    constructor(context: Context) : this(context, 0, 0)

    /**
     * Declared above the init block so it is already set when attachTo runs, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val delegate = LayoutBuilderImpl(context) { width, height ->
        Toolbar.LayoutParams(width, height)
    }

    init {
        attachTo(this)
    }

    override fun createLayoutParams(
        width: Int,
        height: Int
    ) = delegate.createLayoutParams(width, height)

    override fun View.unaryPlus() = with(delegate) { +this@unaryPlus }

    override fun attachTo(viewManager: ViewManager) =
        delegate.attachTo(viewManager)

    override val ctx: Context
        get() = context

    override fun <V : View> initView(view: V, init: V.() -> Unit): V =
        delegate.initView(view, init)
}
