/*
 * Reads the view's resource configuration and sets two named variables from it.
 */
package core.divkit.wrap.factory

import android.content.res.Configuration
import android.view.View
import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.Variable

/**
 * Returns null both when the name is undeclared and when it holds another variable type, so apply
 * skips that variable without error.
 */
private fun findBooleanVariable(controller: DivVariableController, name: String): Variable.BooleanVariable? {
    return controller.get(name) as? Variable.BooleanVariable
}

private fun findDoubleVariable(controller: DivVariableController, name: String): Variable.DoubleVariable? {
    return controller.get(name) as? Variable.DoubleVariable
}

/**
 * Keeps the view's environment variables, when a card declares them, in step with the view:
 * "is_night_mode" (boolean) and "font_scale" (double).
 */
class DivVariablesConfigurator(
    private val controller: DivVariableController,
) {
    /**
     * setUp runs when the view is created and onAttached runs once the view is attached; both
     * rewrite the variables from the configuration current at that moment.
     */
    fun setUp(view: View) {
        apply(view)
    }

    fun onAttached(view: View) {
        apply(view)
    }

    private fun apply(view: View) {
        val configuration = view.resources.configuration
        // Only the night bits of uiMode are compared, so both UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED yield false.
        val nightMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        findBooleanVariable(controller, NIGHT_MODE_VARIABLE)?.set(nightMode)
        findDoubleVariable(controller, FONT_SCALE_VARIABLE)?.set(configuration.fontScale.toDouble())
    }

    private companion object {
        const val NIGHT_MODE_VARIABLE = "is_night_mode"
        const val FONT_SCALE_VARIABLE = "font_scale"
    }
}
