/*
 * Less-than comparison handed to compareOperation with Less as the expected result.
 */
package com.yandex.xplat.xflags

class LessOperation: BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        return compareOperation(variable1, variable2, ComparisonResult.Less)
    }
}
