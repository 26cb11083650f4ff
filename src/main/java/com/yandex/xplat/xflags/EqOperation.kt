/*
 * Equality operation for the expression tree: it compares two variables of one type and yields a
 * boolean variable, choosing the comparison by the shared type.
 */
package com.yandex.xplat.xflags

internal class EqOperation : BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        // Mixed types are rejected rather than coerced, so comparing an Int with a Double throws.
        if (variable1.type != variable2.type) {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }

        if (variable1.type == VariableType.Boolean) {
            return Variable.ofBoolean(variable1.getBoolean() == variable2.getBoolean())
        }

        if (variable1.type == VariableType.Double) {
            // Doubles compare exactly, with no tolerance.
            return Variable.ofBoolean(variable1.getDouble() == variable2.getDouble())
        }

        if (variable1.type == VariableType.Int) {
            return Variable.ofBoolean(variable1.getInt() == variable2.getInt())
        }

        if (variable1.type == VariableType.Version) {
            return checkVersionOperation(variable1, variable2, ComparisonResult.Eq)
        }

        // Any type not matched above falls through to a string comparison.
        return Variable.ofBoolean(variable1.getString() == variable2.getString())
    }
}
