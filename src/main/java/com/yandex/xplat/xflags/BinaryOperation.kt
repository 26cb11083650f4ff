/*
 * Combines two Variables into a new Variable through evaluate.
 */
package com.yandex.xplat.xflags

interface BinaryOperation {
    fun evaluate(variable1: Variable, variable2: Variable): Variable
}
