/*
 * Expression node contract: a node evaluates to a variable, given an optional variable context.
 */
package com.yandex.xplat.xflags

interface Expression {
    fun evaluate(context: Map<String, Variable>?): Variable
}
