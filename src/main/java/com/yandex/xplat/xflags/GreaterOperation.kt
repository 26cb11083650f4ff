/*
 * Evaluates ">" by asking compareOperation whether the first operand is greater than the second.
 */
package com.yandex.xplat.xflags

internal open class GreaterOperation : BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        return compareOperation(variable1, variable2, ComparisonResult.Greater)
    }
}
