package com.evraro.visum.ui

import android.content.Context
import android.view.View

/**
 * Ui with [root] view built from layout. To create it override [buildView].
 * By default uses [SimpleViewBuilder].
 * @param ctx context for inflating layout.
 * @param V type of [root] view.
 */
abstract class LayoutUi<V : View>(ctx: Context) : Ui<V>, ViewBuilder {

    /**
     * Inflate final view here. You should use [ViewBuilder] to build it.
     */
    abstract fun ViewBuilder.buildView(): V

    /**
     * Some extra actions when the root view is created.
     * For example we can set custom attributes to views.
     */
    open fun V.onRootCreated() = Unit

    /**
     * Not read anywhere in this class; ctx below comes from the constructor argument.
     */
    private val builder: ViewBuilder = SimpleViewBuilder(ctx)

    private val context = ctx

    /**
     * Final so the ViewBuilder context is always the constructor context.
     */
    final override val ctx: Context
        get() = context

    /**
     * Built on first read of root, not in the constructor, so subclass properties are set before
     * buildView runs; onRootCreated runs once, right after.
     */
    private val rootLazy: Lazy<V> = lazy { buildView().also { it.onRootCreated() } }

    override val root: V
        get() = rootLazy.value
}
