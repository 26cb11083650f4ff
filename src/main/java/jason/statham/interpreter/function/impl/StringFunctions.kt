/*
 * Implements the string built-ins. Each function checks that its text arguments are Strings and
 * its positions are Longs, then delegates to Kotlin's String operations. Any other type becomes an
 * argument error naming the script function. The one-argument functions share onString for the
 * type check, and substring and remove share checkRange, which validates positions before they are
 * narrowed to Int.
 */
package jason.statham.interpreter.function.impl

import jason.statham.interpreter.error.argumentError
import jason.statham.utils.stringify

internal object StringFunctions {

    /**
     * Gives true for an empty string or one made only of whitespace.
     */
    fun isBlank(value: Any): Boolean = onString("blank", value) { it.isBlank() }

    fun upper(value: Any): String = onString("upper", value) { it.uppercase() }

    fun lower(value: Any): String = onString("lower", value) { it.lowercase() }

    fun trim(value: Any): String = onString("trim", value) { it.trim() }

    fun trimStart(value: Any): String = onString("trimstart", value) { it.trimStart() }

    fun trimEnd(value: Any): String = onString("trimend", value) { it.trimEnd() }

    /**
     * Both arguments must be Strings; an empty prefix matches any string.
     */
    fun startsWith(value: Any, prefix: Any): Boolean = when {
        value is String && prefix is String -> value.startsWith(prefix)
        else -> throw argumentError("Function \"startswith\" is not defined for ${value.stringify()}, ${prefix.stringify()}")
    }

    fun endsWith(value: Any, suffix: Any): Boolean = when {
        value is String && suffix is String -> value.endsWith(suffix)
        else -> throw argumentError("Function \"endswith\" is not defined for ${value.stringify()}, ${suffix.stringify()}")
    }

    /**
     * Replaces every occurrence: replace("a-b-c", "-", "+") is "a+b+c".
     */
    fun replace(value: Any, old: Any, new: Any): String = when {
        // Matches are found left to right without overlapping, so replace("aaa", "aa", "b") is
        // "ba".
        value is String && old is String && new is String -> value.replace(old, new)
        else -> throw argumentError("Function \"replace\" is not defined for ${value.stringify()}, ${old.stringify()}, ${new.stringify()}")
    }

    /**
     * Start is inclusive and end exclusive: substring("abcd", 1, 3) is "bc".
     */
    fun substring(value: Any, start: Any, end: Any): String {
        if (value !is String || start !is Long || end !is Long) {
            throw argumentError("Function \"substring\" is not defined for ${value.stringify()}, ${start.stringify()}, ${end.stringify()}")
        }
        // The range is checked while start and end are still Longs. That way a value beyond Int
        // range is rejected instead of wrapping in toInt.
        checkRange(value, start, end)
        return value.substring(start.toInt(), end.toInt())
    }

    /**
     * Cuts out the range: remove("abcd", 1, 3) is "ad".
     */
    fun remove(value: String, start: Any, end: Any): String {
        // value is already typed String here, so its caller must have checked it; only the two
        // positions are checked.
        if (start !is Long || end !is Long) {
            throw argumentError("Function \"remove\" is not defined for ${value.stringify()}, ${start.stringify()}, ${end.stringify()}")
        }
        checkRange(value, start, end)
        return value.removeRange(start.toInt(), end.toInt())
    }

    /**
     * Because the function is inline, the lambda is expanded at each call site and no function
     * object is made per call.
     */
    private inline fun <T> onString(function: String, value: Any, block: (String) -> T): T =
        if (value is String) block(value) else throw argumentError("Function \"$function\" is not defined for ${value.stringify()}")

    /**
     * After these checks 0 <= start <= end <= length holds, so both toInt calls and the String
     * range calls stay in bounds. start == end is allowed and gives an empty range, e.g.
     * substring("abc", 1, 1) is "".
     */
    private fun checkRange(value: String, start: Long, end: Long) {
        // The checks run in this order, so substring("ab", -1, 5) reports the negative start, not
        // the end past the length.
        when {
            start < 0 -> throw argumentError("Range start $start is less than zero")
            end > value.length -> throw argumentError("Range end $end is more than string length ${value.length}")
            start > end -> throw argumentError("Range start $start is more than end $end")
        }
    }
}
