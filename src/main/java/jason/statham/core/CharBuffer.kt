/*
 * Growable character buffer that updates a running hash as each character is appended, so it can
 * serve as a cheap hash key without first being turned into a String. Equality checks length, then
 * hash, then the characters one by one. clear resets length and hash but keeps the storage, so a
 * pooled buffer can be refilled without allocating.
 */
package jason.statham.core

internal class CharBuffer(initialCapacity: Int = 32) {

    private var chars: CharArray = CharArray(initialCapacity)

    private var capacity = initialCapacity

    /**
     * Running hash of the first length characters, kept in step by append and returned as is by
     * hashCode.
     */
    private var hash = 0

    var length = 0
        private set

    fun clear() {
        length = 0
        hash = 0
    }

    fun asString(): String {
        val sb = StringBuilder()
        for (i in 0 until length) {
            sb.append(chars[i])
        }
        return sb.toString()
    }

    fun charAt(index: Int): Char {
        // Reading at or past length gives the NUL character instead of throwing, so lookahead past
        // the end is harmless.
        return if (index < length) chars[index] else '\u0000'
    }

    fun append(character: Char) {
        if (length == capacity) {
            // Storage doubles when full, e.g. 32 becomes 64, so appends cost amortised constant
            // time.
            capacity *= 2
            chars = chars.copyOf(capacity)
        }
        chars[length++] = character
        // This is the String hash polynomial, so the value matches asString().hashCode(); for "ab"
        // it is 97*31+98 = 3105.
        hash = hash * 31 + character.code
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CharBuffer) {
            return false
        }

        val count = length

        if (count != other.length) {
            return false
        }

        // Equal contents always give equal hashes, so a hash mismatch is a cheap early rejection
        // before the character loop.
        if (hash != other.hash) {
            return false
        }

        for (i in 0 until count) {
            if (chars[i] != other.chars[i]) {
                return false
            }
        }

        return true
    }

    override fun hashCode(): Int {
        return hash
    }

    override fun toString(): String {
        val sb = StringBuilder()
        for (i in 0 until length) {
            sb.append(chars[i])
        }
        return sb.toString()
    }

}
