@file:JvmName("UiKt")

package com.evraro.visum.ui

import android.content.Context
import android.view.View

/**
 * A [Ui] whose root [build] makes on first read.
 */
fun <V : View> ui(context: Context, build: ViewBuilder.() -> V): Ui<V> = object : LayoutUi<V>(context) {
    override fun ViewBuilder.buildView(): V = build()
}
