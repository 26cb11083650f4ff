/*
 * Expression that evaluates its child and negates the result; a non-Boolean child yields an
 * IncompatibleTypesError through Result.unwrap.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result
import com.yandex.xplat.common.unwrap

class NotVertex(private val expr: Expression): Expression {
    override fun evaluate(data: Map<String, Variable>?): Variable {
        val value = expr.evaluate(data)
        // For example, a false child gives true, while an Int child gives
        // IncompatibleTypesError(Int, Boolean).
        val result: Result<Variable> = when {
            value.type == VariableType.Boolean -> Result(Variable.ofBoolean(!value.getBoolean()), null)
            else -> Result(null, IncompatibleTypesError(value.type, VariableType.Boolean))
        }
        return result.unwrap()
    }
}
