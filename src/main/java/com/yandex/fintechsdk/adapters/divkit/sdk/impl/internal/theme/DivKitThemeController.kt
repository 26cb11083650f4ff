/*
 * Builds a DivKit string variable named "theme" from the provider's current theme key and passes
 * it to the injected variable controller during construction.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.impl.internal.theme

import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.Variable
import com.yandex.fintechsdk.core.bdui.api.theme.BduiThemeProvider

/**
 * Exposes the key of the current theme as the "theme" DivKit variable.
 */
class DivKitThemeController(
    private val themeProvider: BduiThemeProvider,
    private val variableController: DivVariableController,
) {

    private val themeVariable: Variable.StringVariable = Variable.StringVariable(
        name = "theme",
        value = themeProvider.theme.key,
    )

    init {
        // This must follow the themeVariable initializer, because Kotlin runs initializers and
        // init blocks in declaration order; above it, the property would still be null here.
        variableController.n(themeVariable)
    }

    private companion object
}
