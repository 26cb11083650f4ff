/*
 * Constant expression node that evaluates to the same double variable, whatever context it is
 * given.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result

internal class DoubleVertex(private val value: Double) : Expression {
    override fun evaluate(context: Map<String, Variable>?): Variable {
        return Result<Variable>(Variable.ofDouble(this.value), null).getOrThrow()
    }
}
