/*
 * Computes "not in" as the negation of InOperation, so it is true when the second operand does not
 * have the first.
 */
package com.yandex.xplat.xflags

class NotInOperation: BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        val inOperation = InOperation()
        val value = inOperation.evaluate(variable1, variable2)
        return Variable.ofBoolean(!value.getBoolean())
    }
}
