/*
 * Evaluates a containment test: for an array and a string it checks membership, for a map and a
 * string it checks whether the key is present, and any other pair of types throws
 * IncompatibleTypesError. Example: ["a","b"] with "a" gives true, and a map {x: 1} with "y" gives
 * false.
 */
package com.yandex.xplat.xflags

internal open class HasOperation : BinaryOperation {
    override fun evaluate(variable1: Variable, variable2: Variable): Variable {
        return if (variable1.type == VariableType.Array &&
            variable2.type == VariableType.String
        ) {
            Variable.ofBoolean(
                variable1.getArray().contains(variable2.getString())
            )
        }
        else if (variable1.type == VariableType.Map &&
            variable2.type == VariableType.String
        ) {
            Variable.ofBoolean(
                variable1.getMap().containsKey(variable2.getString())
            )
        } else {
            throw IncompatibleTypesError(variable1.type, variable2.type)
        }
    }
}
