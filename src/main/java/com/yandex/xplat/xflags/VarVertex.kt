/*
 * Expression that fetches a named variable from the data map at evaluation time.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result
import com.yandex.xplat.common.unwrap

class VarVertex(private val name: String): Expression {
    override fun evaluate(data: Map<String, Variable>?): Variable {
        val result: Result<Variable>
        // A null map and a missing key both produce MissingVariableError; the containsKey check is
        // what guards the !! below.
        if (data != null && data.containsKey(name)) {
            result = Result(data[name]!!, null)
        } else {
            result = Result(null, MissingVariableError(name))
        }
        return result.unwrap()
    }
}
