/*
 * Implements the interpreter's equality and ordering comparisons on untyped operand values.
 * Equality relies on equals for any pair of values. Ordering accepts only Long and Double in any
 * mix, or two Strings, and throws argumentError for every other pair.
 */
package jason.statham.interpreter.operator.impl

import jason.statham.interpreter.error.argumentError

internal object CompareOperators {

    /**
     * Since both operands are typed Any, == calls equals. A boxed Long and a Double are therefore
     * never equal here, so 1 and 1.0 give false, although isLessOrEqual and isGreaterOrEqual both
     * return true for them.
     */
    fun isEqual(left: Any, right: Any): Boolean = left == right

    fun isNotEqual(left: Any, right: Any): Boolean = left != right

    fun isLessThan(left: Any, right: Any): Boolean = when {
        left is Double && right is Double -> left < right
        // Mixed Long and Double pairs use Kotlin's compareTo overloads between the two types, so
        // 2.5 < 3L is true.
        left is Double && right is Long   -> left < right
        left is Long   && right is Double -> left < right
        left is Long   && right is Long   -> left < right
        // Strings compare lexicographically by UTF-16 char value, so "B" < "a" is true because 'B'
        // is 66 and 'a' is 97.
        left is String && right is String -> left < right
        else -> throw argumentError("Comparison of $left and $right is not defined")
    }

    fun isLessOrEqual(left: Any, right: Any): Boolean = when {
        left is Double && right is Double -> left <= right
        left is Double && right is Long   -> left <= right
        left is Long   && right is Double -> left <= right
        left is Long   && right is Long   -> left <= right
        left is String && right is String -> left <= right
        else -> throw argumentError("Comparison of $left and $right is not defined")
    }

    fun isGreaterThan(left: Any, right: Any): Boolean = when {
        left is Double && right is Double -> left > right
        left is Double && right is Long   -> left > right
        left is Long   && right is Double -> left > right
        left is Long   && right is Long   -> left > right
        left is String && right is String -> left > right
        else -> throw argumentError("Comparison of $left and $right is not defined")
    }

    /**
     * Unsupported pairs, such as Booleans or a String with a number, throw rather than return
     * false.
     */
    fun isGreaterOrEqual(left: Any, right: Any): Boolean = when {
        left is Double && right is Double -> left >= right
        left is Double && right is Long   -> left >= right
        left is Long   && right is Double -> left >= right
        left is Long   && right is Long   -> left >= right
        left is String && right is String -> left >= right
        else -> throw argumentError("Comparison of $left and $right is not defined")
    }
}
