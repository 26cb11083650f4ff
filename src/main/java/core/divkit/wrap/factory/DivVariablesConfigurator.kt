package core.divkit.wrap.factory

import com.yandex.div.core.expression.variables.DivVariableController
import com.yandex.div.data.Variable

/**
 * Null both when nothing is found under the name and when the variable found has another type.
 */
private fun findBooleanVariable(controller: DivVariableController, name: String): Variable.BooleanVariable? {
    return controller.j(name) as? Variable.BooleanVariable
}

private fun findDoubleVariable(controller: DivVariableController, name: String): Variable.DoubleVariable? {
    return controller.j(name) as? Variable.DoubleVariable
}
