// Stand-in for DivKit's Div2Context (the maker's server-driven UI renderer), which can't be had here.
package com.yandex.div.core

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.LifecycleOwner
import com.yandex.div.core.expression.variables.DivVariableController

class Div2Context @JvmOverloads constructor(
    baseContext: Context,
    configuration: DivConfiguration,
    val lifecycleOwner: LifecycleOwner? = null,
) : ContextWrapper(baseContext) {
    val divConfiguration: DivConfiguration = configuration

    val divVariableController: DivVariableController
        get() = divConfiguration.divVariableController
}
