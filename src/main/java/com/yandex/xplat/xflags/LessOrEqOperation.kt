/*
 * Computes a <= b as the negation of GreaterOperation, e.g. 2 <= 5 becomes not(2 > 5), which is
 * true.
 */
package com.yandex.xplat.xflags

class LessOrEqOperation: BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        val greaterOperation = GreaterOperation()
        val value = greaterOperation.evaluate(variable1, variable2)
        return Variable.ofBoolean(!value.getBoolean())
    }
}
