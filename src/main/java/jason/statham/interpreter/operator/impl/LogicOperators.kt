/*
 * Implements logical negation, accepting only Boolean values and throwing argumentError, with the
 * value rendered by stringify, for anything else.
 */
package jason.statham.interpreter.operator.impl

import jason.statham.interpreter.error.argumentError
import jason.statham.utils.stringify

internal object LogicOperators {

    fun not(value: Any) = when (value) {
        is Boolean -> !value
        else -> throw argumentError("Inversion of ${value.stringify()} is not defined")
    }
}
