/*
 * Works like FrameLayoutBuilder but calls the three-argument FrameLayout constructor, which takes
 * no style resource and, unlike the four-argument one, does not require API level 21.
 */
package com.evraro.visum.layouts

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import com.evraro.visum.LayoutBuilder
import com.evraro.visum.LayoutBuilderImpl

class FrameLayoutBuilder16 @JvmOverloads constructor(
        context: Context,
        @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr), LayoutBuilder<FrameLayout.LayoutParams> {

    private val delegate = LayoutBuilderImpl(context) { width, height -> LayoutParams(width, height) }

    override fun createLayoutParams(width: Int, height: Int): LayoutParams {
        return delegate.createLayoutParams(width, height) as LayoutParams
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
        // Relies on delegate above being initialized already, because initializers run in
        // declaration order.
        attachTo(this)
    }
}
