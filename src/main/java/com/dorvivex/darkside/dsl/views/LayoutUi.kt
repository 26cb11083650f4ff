package com.dorvivex.darkside.dsl.views

import android.content.Context
import android.view.View

/**
 * A [Ui] whose [root] is built by [layout] on first read.
 */
abstract class LayoutUi<V : View>(private val context: Context) : Ui<V>, ViewBuilder {

    abstract fun ViewBuilder.layout(): V

    final override val ctx: Context
        get() = context

    private val rootLazy = lazy { layout() }

    override val root: V
        get() = rootLazy.value
}
