/*
 * Expression leaf that ignores the data map and always yields its stored string as a Variable.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result
import com.yandex.xplat.common.unwrap

class StrVertex(private val value: String): Expression {
    override fun evaluate(data: Map<String, Variable>?): Variable {
        val result: Result<Variable> = Result(Variable.ofString(value), null)
        return result.unwrap()
    }
}
