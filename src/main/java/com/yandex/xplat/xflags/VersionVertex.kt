/*
 * Expression that ignores the values it is given and evaluates to its fixed Version, wrapped as a
 * Variable.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.Result

internal open class VersionVertex(private val value: Version) : Expression {
    override fun evaluate(values: Map<String, Variable>?): Variable {
        return Result<Variable>(Variable.ofVersion(value), null).getOrThrow()
    }
}
