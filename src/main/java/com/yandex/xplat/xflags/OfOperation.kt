/*
 * Looks up a String key in a Map variable and returns the found value as a String, or an empty
 * string when the key is absent.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.unboxOrNull

class OfOperation: BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        // The operand order is fixed: the key comes first and the map second, and any other
        // pairing throws IncompatibleTypesError.
        if (variable1.type != VariableType.String || variable2.type != VariableType.Map) {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }
        val result: String? = unboxOrNull(variable2.getMap()[variable1.getString()]) as String?
        if (result == null) {
            return Variable.ofString("")
        }
        return Variable.ofString(result)
    }

}
