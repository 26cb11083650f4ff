/*
 * Implements the && operator: both operands must be Boolean variables, and the result is a Boolean
 * variable holding their logical and.
 */
package com.yandex.xplat.xflags

public class AndOperation: BinaryOperation {
    private fun evaluateAnd(a: Variable, b: Variable): Boolean {
        return a.getBoolean() && b.getBoolean()
    }

    override fun evaluate(variable1: Variable, variable2: Variable): Variable = applyBooleanOperation(variable1, variable2) { a: Variable, b: Variable -> evaluateAnd(a, b)}
}
