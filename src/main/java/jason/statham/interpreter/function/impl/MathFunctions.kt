package jason.statham.interpreter.function.impl

import jason.statham.interpreter.error.argumentError
import jason.statham.utils.stringify

internal object MathFunctions {

    fun abs(value: Any): Any = when (value) {
        is Long -> kotlin.math.abs(value)
        is Double -> kotlin.math.abs(value)
        else -> throw argumentError("Function \"abs\" is not defined for ${value.stringify()}")
    }

    /**
     * Longs and Doubles compare by value in any mix and strings by character code. The winning
     * value keeps its type, so max(3, 2.5) is 3; on a tie the first one wins.
     */
    fun max(left: Any, right: Any): Any =
        if (compare("max", left, right) >= 0) left else right

    fun min(left: Any, right: Any): Any =
        if (compare("min", left, right) <= 0) left else right

    private fun compare(name: String, left: Any, right: Any): Int = when {
        left is Long   && right is Long   -> left.compareTo(right)
        left is Long   && right is Double -> left.toDouble().compareTo(right)
        left is Double && right is Long   -> left.compareTo(right.toDouble())
        left is Double && right is Double -> left.compareTo(right)
        left is String && right is String -> left.compareTo(right)
        else -> throw argumentError("Function \"$name\" is not defined for ${left.stringify()}, ${right.stringify()}")
    }
}
