/*
 * An expression leaf that evaluates to an array variable of its stored strings and does not read
 * the parameters map.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result

public class ArrayVertex(private val values: List<String>): Expression {
    override fun evaluate(parameters: Map<String, Variable>?): Variable {
        return Result<Variable>(Variable.ofArray(values), null).getOrThrow()
    }
}
