/*
 * Evaluates ">=" as the negation of LessOperation, so 3 >= 3 gives not false, which is true.
 */
package com.yandex.xplat.xflags

internal open class GreaterOrEqOperation : BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        val less = LessOperation().evaluate(variable1, variable2)

        return Variable.ofBoolean(!less.getBoolean())
    }
}
