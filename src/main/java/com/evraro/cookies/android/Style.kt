package com.evraro.cookies.android

import android.view.View

/**
 * A set of view attributes applied in code.
 */
fun interface Style {
    fun apply(view: View)

    fun applyTo(view: View) = apply(view)
}
