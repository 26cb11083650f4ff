/*
 * Expression leaf that ignores the data map and always yields its stored integer as a Variable.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result
import com.yandex.xplat.common.unwrap

class IntVertex(private val value: Int): Expression {
    override fun evaluate(data: Map<String, Variable>?): Variable {
        val result: Result<Variable> = Result(Variable.ofInt(value), null)
        return result.unwrap()
    }
}
