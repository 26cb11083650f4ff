package com.dorvivex.darkside.dsl.views

import android.view.View

/**
 * A [ViewBuilder] that also takes the views it builds.
 */
interface AddingViewBuilder : ViewBuilder {
    fun addToParent(view: View)
}
