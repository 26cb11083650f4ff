/*
 * Error for reading a Variable as the wrong type; its message embeds describe() and the expected
 * type.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

internal open class VariableCastError(
    val variable: Variable,
    expectedType: VariableType,
) : YSError("Failed to cast variable: \"${variable.describe()}\" to type: \"$expectedType\"")
