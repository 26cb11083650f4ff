package com.dorvivex.darkside.dsl.views

import android.view.View

/**
 * Something with a [root] view.
 */
interface Ui<out V : View> {
    val root: V
}
