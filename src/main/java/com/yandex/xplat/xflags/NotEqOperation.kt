/*
 * Computes != by negating the Boolean result of EqOperation, so any error from EqOperation passes
 * through unchanged.
 */
package com.yandex.xplat.xflags

class NotEqOperation: BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        val eqOperation = EqOperation()
        val value = eqOperation.evaluate(variable1, variable2)
        return Variable.ofBoolean(!value.getBoolean())
    }
}
