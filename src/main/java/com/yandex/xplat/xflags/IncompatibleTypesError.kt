package com.yandex.xplat.xflags

import com.yandex.xplat.common.YSError

/**
 * Raised when operand types don't fit an operation or each other.
 */
class IncompatibleTypesError(val type1: VariableType, val type2: VariableType): YSError("Incompatible types $type1 and $type2") {
}
