/*
 * Logical OR handed to applyBooleanOperation, together with a lambda that ORs the Boolean values
 * of the two operands.
 */
package com.yandex.xplat.xflags

class OrOperation: BinaryOperation {
    private fun or(a: Variable, b: Variable): Boolean {
        return a.getBoolean() || b.getBoolean()
    }

    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        return applyBooleanOperation(variable1, variable2) { a: Variable, b: Variable ->
            or(a, b)
        }
    }
}
