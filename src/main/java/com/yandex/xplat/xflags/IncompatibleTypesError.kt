/*
 * Error carrying both operand types, raised when an operation cannot combine them.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

class IncompatibleTypesError(val leftType: VariableType, val rightType: VariableType): YSError("Incompatible types $leftType and $rightType") {
}
