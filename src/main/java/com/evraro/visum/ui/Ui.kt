package com.evraro.visum.ui

import android.view.View

/**
 * Interface to build UI.
 * @param V type of [root] view.
 */
interface Ui<out V : View> {

    /**
     * Main (root) view of object.
     */
    val root: V
}
