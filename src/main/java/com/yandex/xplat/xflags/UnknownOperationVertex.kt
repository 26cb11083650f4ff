/*
 * Expression placeholder for an unrecognized operation: evaluate ignores the data and unwraps a
 * Result that holds only an UnknownOperationError.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result
import com.yandex.xplat.common.unwrap

class UnknownOperationVertex(private val operation: String): Expression {
    override fun evaluate(data: Map<String, Variable>?): Variable {
        val result: Result<Variable> = Result(null, UnknownOperationError(operation))
        return result.unwrap()
    }
}
