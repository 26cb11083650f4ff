/*
 * Evaluates "in" by running HasOperation with the operands swapped, so a in b means b has a.
 */
package com.yandex.xplat.xflags

class InOperation: BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        val hasOperation = HasOperation()
        return hasOperation.evaluate(variable2, variable1)
    }
}
