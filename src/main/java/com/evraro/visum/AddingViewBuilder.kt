package com.evraro.visum

import android.view.View
import com.evraro.visum.ui.ViewBuilder

/**
 * A [ViewBuilder] that also takes the views it builds: `+view` adds one.
 */
interface AddingViewBuilder : ViewBuilder {
    operator fun View.unaryPlus()
}
