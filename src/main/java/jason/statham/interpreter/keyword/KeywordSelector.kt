/*
 * Maps the text in a CharBuffer to a small integer keyword id. It first switches on the buffer
 * length, then on the first character, and then compares each remaining character with a literal.
 * The ids are if 1, else 2, while 3, continue 4, break 5, throw 6, assert 7, return 8, true 9,
 * false 10 and breakpoint 11.
 */
package jason.statham.interpreter.keyword

import jason.statham.core.CharBuffer

/**
 * Selector used for choosing a keyword based on its length.
 * Returns the keyword's id, or 0 when the buffer holds no keyword.
 */
internal object KeywordSelector {

    /**
     * Branching on length first keeps every charAt index below the matched length. Lengths with no
     * keyword, such as 3, 7 or 9, fall straight to 0. Matching is case-sensitive, so "If" gives 0.
     * For example, "true" has length 4 and starts with 't', and 'r', 'u', 'e' then match, giving
     * 9, while "tree" fails at index 2 and gives 0.
     */
    fun selectKeyword(buffer: CharBuffer): Int = when (buffer.length) {

        2 -> when {
            buffer.charAt(0) == 'i' && buffer.charAt(1) == 'f' -> 1
            else -> 0
        }

        // Within one length, the first character selects a single candidate. A new keyword that
        // shares both length and first letter with an existing one must be added as another
        // condition inside that arm.
        4 -> when (buffer.charAt(0)) {
            'e' -> when {
                buffer.charAt(1) == 'l' && buffer.charAt(2) == 's' && buffer.charAt(3) == 'e' -> 2
                else -> 0
            }
            't' -> when {
                buffer.charAt(1) == 'r' && buffer.charAt(2) == 'u' && buffer.charAt(3) == 'e' -> 9
                else -> 0
            }
            else -> 0
        }

        5 -> when (buffer.charAt(0)) {
            'w' -> when {
                buffer.charAt(1) == 'h' && buffer.charAt(2) == 'i' && buffer.charAt(3) == 'l' && buffer.charAt(4) == 'e' -> 3
                else -> 0
            }
            'b' -> when {
                buffer.charAt(1) == 'r' && buffer.charAt(2) == 'e' && buffer.charAt(3) == 'a' && buffer.charAt(4) == 'k' -> 5
                else -> 0
            }
            't' -> when {
                buffer.charAt(1) == 'h' && buffer.charAt(2) == 'r' && buffer.charAt(3) == 'o' && buffer.charAt(4) == 'w' -> 6
                else -> 0
            }
            'f' -> when {
                buffer.charAt(1) == 'a' && buffer.charAt(2) == 'l' && buffer.charAt(3) == 's' && buffer.charAt(4) == 'e' -> 10
                else -> 0
            }
            else -> 0
        }

        6 -> when (buffer.charAt(0)) {
            'a' -> when {
                buffer.charAt(1) == 's' && buffer.charAt(2) == 's' && buffer.charAt(3) == 'e' && buffer.charAt(4) == 'r' && buffer.charAt(5) == 't' -> 7
                else -> 0
            }
            'r' -> when {
                buffer.charAt(1) == 'e' && buffer.charAt(2) == 't' && buffer.charAt(3) == 'u' && buffer.charAt(4) == 'r' && buffer.charAt(5) == 'n' -> 8
                else -> 0
            }
            else -> 0
        }

        8 -> when {
            buffer.charAt(0) == 'c' && buffer.charAt(1) == 'o' && buffer.charAt(2) == 'n' && buffer.charAt(3) == 't' && buffer.charAt(4) == 'i' && buffer.charAt(5) == 'n' && buffer.charAt(6) == 'u' && buffer.charAt(7) == 'e' -> 4
            else -> 0
        }

        // "breakpoint" is reached only through length 10, so a buffer holding "break" returns 5
        // and never 11.
        10 -> when {
            buffer.charAt(0) == 'b' && buffer.charAt(1) == 'r' && buffer.charAt(2) == 'e' && buffer.charAt(3) == 'a' && buffer.charAt(4) == 'k'
                && buffer.charAt(5) == 'p' && buffer.charAt(6) == 'o' && buffer.charAt(7) == 'i' && buffer.charAt(8) == 'n' && buffer.charAt(9) == 't' -> 11
            else -> 0
        }

        else -> 0
    }
}
