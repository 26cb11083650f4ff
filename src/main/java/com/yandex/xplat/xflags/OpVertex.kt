/*
 * Binary expression node that evaluates the left child, then the right child, against the same
 * data and applies op to both results.
 */
package com.yandex.xplat.xflags

class OpVertex(private val expr1: Expression, private val expr2: Expression, private val op: BinaryOperation): Expression {
    override fun evaluate(data: Map<String, Variable>?): Variable {
        val value1 = expr1.evaluate(data)
        val value2 = expr2.evaluate(data)
        return op.evaluate(value1, value2)
    }
}
