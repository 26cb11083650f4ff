/*
 * Walks a fixed character array with a single mutable position. peek and read do no bounds checks,
 * so callers test hasRemaining first, while consumeChar and consumeString check bounds themselves.
 * They advance only on a full match, and on a miss they leave position where it was, so callers
 * can try one alternative after another.
 */
package jason.statham.core

internal class Cursor(val text: CharArray) {

    private val length = text.size

    var position = 0

    /**
     * Steps back by shift characters so already consumed input can be read again.
     */
    fun rewind(shift: Int) {
        position -= shift
    }

    fun hasRemaining(): Boolean {
        return position < length
    }

    fun peek(): Char {
        return text[position]
    }

    fun advance() {
        position++
    }

    fun read(): Char {
        return text[position++]
    }

    fun consumeChar(expected: Char): Boolean {
        val pi = position
        if (pi < length) {
            if (text[pi] == expected) {
                position = pi + 1
                return true
            }
        }
        return false
    }

    fun consumeString(expected: String): Boolean {
        val expectedLength = expected.length
        // Fails without moving when fewer than expected.length characters remain; a mismatch
        // partway also leaves position unchanged, because it is only advanced after the whole
        // match.
        if (position + expectedLength <= length) {
            for (i in 0 until expectedLength) {
                if (text[position + i] != expected[i]) {
                    return false
                }
            }
            position += expectedLength
            return true
        }
        return false
    }

}
