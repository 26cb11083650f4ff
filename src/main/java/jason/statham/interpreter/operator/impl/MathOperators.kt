/*
 * Implements arithmetic on untyped operands by dispatching on the runtime pair of Long, Double and
 * String types. Two Longs produce a Long, and any pair that includes a Double produces a Double.
 * Strings support only concatenation and repetition, and every pair not listed throws
 * argumentError.
 */
package jason.statham.interpreter.operator.impl

import jason.statham.interpreter.error.argumentError

internal object MathOperators {

    fun add(left: Any, right: Any): Any = when {
        // Long arithmetic wraps on overflow without an error, so Long.MAX_VALUE + 1 gives
        // Long.MIN_VALUE.
        left is Long   && right is Long   -> left + right
        left is Long   && right is Double -> left + right
        left is Double && right is Double -> left + right
        left is Double && right is Long   -> left + right
        // Two Strings concatenate, so "ab" + "c" is "abc". A String paired with a number has no
        // branch and throws.
        left is String && right is String -> left + right
        else -> throw argumentError("Addition is not defined for $left and $right")
    }

    fun subtract(left: Any, right: Any): Any = when {
        left is Long   && right is Long   -> left - right
        left is Long   && right is Double -> left - right
        left is Double && right is Double -> left - right
        left is Double && right is Long   -> left - right
        else -> throw argumentError("Subtraction is not defined for $left and $right")
    }

    fun multiply(left: Any, right: Any): Any = when {
        left is Long   && right is Long   -> left * right
        left is Long   && right is Double -> left * right
        left is Double && right is Double -> left * right
        left is Double && right is Long   -> left * right
        // Repetition requires the String on the left and a Long count, so "ab" * 3 gives "ababab"
        // and a count of 0 gives "". Swapped operands, as in 3 * "ab", reach the else branch and
        // throw.
        left is String && right is Long   -> {
            if (right < 0) throw argumentError("String multiplier should be non-negative number but actual is $right")
            left.repeat(right.toInt())
        }
        else -> throw argumentError("Multiplication is not defined for $left and $right")
    }

    fun divide(left: Any, right: Any): Any = when {
        left is Long   && right is Long -> {
            if (right == 0L) throw argumentError("Division by zero is forbidden")
            // Long division truncates toward zero, so 7 / 2 is 3 and -7 / 2 is -3.
            left / right
        }
        left is Long   && right is Double -> {
            // Zero divisors are rejected for Doubles as well, so 1.0 / 0.0 throws instead of
            // giving Infinity.
            if (right == 0.0) throw argumentError("Division by zero is forbidden")
            left / right
        }
        left is Double && right is Double -> {
            if (right == 0.0) throw argumentError("Division by zero is forbidden")
            left / right
        }
        left is Double && right is Long   -> {
            if (right == 0L) throw argumentError("Division by zero is forbidden")
            left / right
        }
        else -> throw argumentError("Division is not defined for $left and $right")
    }

    fun remainder(left: Any, right: Any): Any = when {
        left is Long   && right is Long   -> {
            if (right == 0L) throw argumentError("Division by zero is forbidden")
            // rem keeps the sign of the dividend, so -7 rem 3 is -1 and 7.5 rem 2 is 1.5. A zero
            // divisor throws in every numeric branch, matching divide.
            left.rem(right)
        }
        left is Long   && right is Double -> {
            if (right == 0.0) throw argumentError("Division by zero is forbidden")
            left.rem(right)
        }
        left is Double && right is Double -> {
            if (right == 0.0) throw argumentError("Division by zero is forbidden")
            left.rem(right)
        }
        left is Double && right is Long   -> {
            if (right == 0L) throw argumentError("Division by zero is forbidden")
            left.rem(right)
        }
        else -> throw argumentError("Remainder is not defined for $left and $right")
    }
}
