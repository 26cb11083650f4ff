/*
 * Formats a millisecond duration in two passes. First, tokenize splits the pattern into Tokens,
 * each holding either a field marker with a repeat count or literal text. Next, format splits the
 * duration across only the day, hour, minute and second fields that the pattern contains. Finally,
 * formatTokens writes each token either as text or as a number left-padded to the token's count.
 * Field markers are shared objects, so the checks depend on tokenize storing those exact
 * references. Years and months are always printed as 0.
 */
package com.yandex.passport.common.time

import android.text.TextUtils

/**
 * Форматирование длительности по шаблону с токенами y, M, d, H, m, s, S.
 */
internal object CommonTimeFormatHelper {
    /**
     * Typed as Any and matched by reference in containsValue, so these objects themselves, not any
     * text, mark a field token.
     */
    private val YEAR_TOKEN: Any = "y"
    private val MONTH_TOKEN: Any = "M"
    private val DAY_TOKEN: Any = "d"
    private val HOUR_TOKEN: Any = "H"
    private val MINUTE_TOKEN: Any = "m"
    private val SECOND_TOKEN: Any = "s"
    private val MILLISECOND_TOKEN: Any = "S"
    private const val MILLIS_PER_SECOND: Long = 1000
    private const val MILLIS_PER_MINUTE: Long = 60 * MILLIS_PER_SECOND
    private const val MILLIS_PER_HOUR: Long = 60 * MILLIS_PER_MINUTE
    /**
     * Fixed units: a day is always 24 hours here.
     */
    private const val MILLIS_PER_DAY: Long = 24 * MILLIS_PER_HOUR

    fun format(durationMillis: Long, format: String, padWithZeros: Boolean): String {
        val tokens = this.tokenize(format)
        var days: Long = 0
        var hours: Long = 0
        var minutes: Long = 0
        var seconds: Long = 0
        // Each field present takes its whole units from the remainder, largest first; a field
        // absent from the pattern leaves its share to the next one, e.g. 90061000 ms with "H:mm"
        // gives hours 25 and minutes 1 because no d token takes the day.
        var milliseconds = durationMillis
        if (Token.containsValue(tokens, DAY_TOKEN)) {
            days = milliseconds / MILLIS_PER_DAY
            milliseconds -= days * MILLIS_PER_DAY
        }
        if (Token.containsValue(tokens, HOUR_TOKEN)) {
            hours = milliseconds / MILLIS_PER_HOUR
            milliseconds -= hours * MILLIS_PER_HOUR
        }
        if (Token.containsValue(tokens, MINUTE_TOKEN)) {
            minutes = milliseconds / MILLIS_PER_MINUTE
            milliseconds -= minutes * MILLIS_PER_MINUTE
        }
        if (Token.containsValue(tokens, SECOND_TOKEN)) {
            seconds = milliseconds / MILLIS_PER_SECOND
            milliseconds -= seconds * MILLIS_PER_SECOND
        }
        // Whatever milliseconds no field took become the S value.
        return this.formatTokens(tokens, 0, 0, days, hours, minutes, seconds, milliseconds, padWithZeros)
    }

    /**
     * Zero or negative count gives a single space, and count 1 or an empty s returns s itself.
     */
    private fun repeat(s: String?, count: Int): String? {
        if (s == null) {
            return null
        }
        // A single char with up to 8192 repeats goes straight to repeatChar; anything else uses
        // the per-length branches below.
        return if (count <= 0) " " else if (count != 1 && s.isNotEmpty()) if (s.length == 1 && count <= 8192) repeatChar(s[0], count) else {
            val len = s.length
            val longLen = len * count
            when (s.length) {
                1 -> {
                    return repeatChar(s[0], count)
                }

                2 -> {
                    val ch0 = s[0]
                    val ch1 = s[1]
                    val output = CharArray(longLen)

                    var i: Int
                    // Fills pairs from the end: for "ab" and count 3 the writes start at 4, 2 and
                    // 0, giving "ababab".
                    i = count * 2 - 2
                    while (i >= 0) {
                        output[i] = ch0
                        output[i + 1] = ch1
                        i -= 2
                    }

                    return String(output)
                }

                else -> {
                    val buf = StringBuilder(longLen)

                    for (i in 0 until count) {
                        buf.append(s)
                    }

                    return buf.toString()
                }
            }
        } else s
    }

    /**
     * Zero or negative repeat yields a single space, not an empty string.
     */
    private fun repeatChar(ch: Char, repeat: Int): String {
        if (repeat <= 0) {
            return " "
        }
        val buf = CharArray(repeat)
        for (i in (repeat - 1) downTo 0) {
            buf[i] = ch
        }
        return String(buf)
    }

    /**
     * Pads on the left up to size characters, e.g. "7" to size 2 with '0' gives "07", while "123"
     * stays "123".
     */
    private fun padLeft(str: String?, size: Int, padChar: Char): String? {
        if (str == null) {
            return null
        }
        val pads = size - str.length
        if (pads <= 0) {
            return str
        }
        // More than 8192 pads go to padLeftWith, which only sends single-char padding back here
        // when pads is at most 8192, so the two never call each other in a loop.
        return if (pads > 8192) padLeftWith(str, size, padChar.toString()) else repeatChar(padChar, pads) + str
    }

    /**
     * Pads with a possibly multi-character pattern, cycling it from its first char and cutting it
     * where the padding ends; an empty pattern becomes a space.
     */
    private fun padLeftWith(str: String?, size: Int, padStr: String): String? {
        if (str == null) {
            return null
        }
        var padStr = padStr
        if (TextUtils.isEmpty(padStr)) {
            padStr = " "
        }
        val padLen = padStr.length
        val strLen = str.length
        val pads = size - strLen
        if (pads <= 0) {
            return str
        } else if (padLen == 1 && pads <= 8192) {
            return padLeft(str, size, padStr[0])
        } else if (pads == padLen) {
            return padStr + str
        } else if (pads < padLen) {
            // E.g. "x" padded to size 2 with "ab" needs one pad and uses just "a", giving "ax".
            return padStr.substring(0, pads) + str
        } else {
            val padding = CharArray(pads)
            val padChars = padStr.toCharArray()

            for (i in 0 until pads) {
                // With padStr "ab" and 5 pads this fills "ababa".
                padding[i] = padChars[i % padLen]
            }

            return String(padding) + str
        }
    }

    /**
     * Scans the pattern once, so "HH:mm" gives an H token with count 2, a literal ":" and an m
     * token with count 2; an unclosed quote throws IllegalArgumentException.
     */
    private fun tokenize(format: String): Array<Token> {
        val list: MutableList<Token> = ArrayList(format.length)
        var inLiteral = false
        var previous: Any? = null
        var buffer: StringBuilder? = null
        for (i in format.indices) {
            val ch = format[i]
            if (!inLiteral || ch == '\'') {
                var value: Any? = null
                when (ch) {
                    '\'' -> if (inLiteral) {
                        // Closing quote drops the buffer so text after it starts a new literal
                        // token.
                        buffer = null
                        inLiteral = false
                    } else {
                        // Opening quote starts a fresh literal token even when unquoted text came
                        // just before it.
                        buffer = StringBuilder()
                        list.add(Token(buffer))
                        inLiteral = true
                    }

                    'y' -> value = YEAR_TOKEN
                    'M' -> value = MONTH_TOKEN
                    'd' -> value = DAY_TOKEN
                    'H' -> value = HOUR_TOKEN
                    'm' -> value = MINUTE_TOKEN
                    's' -> value = SECOND_TOKEN
                    'S' -> value = MILLISECOND_TOKEN
                    else -> {
                        // Unquoted non-field characters join the open literal buffer, starting one
                        // when none is open.
                        buffer ?: run {
                            buffer = StringBuilder()
                            list.add(Token(buffer))
                        }
                        buffer?.append(ch)
                    }
                }
                if (value != null) {
                    // previous holds only field tokens and literals between do not reset it, so a
                    // letter equal to the last field's letter raises that token's count instead of
                    // adding one.
                    if (previous == null || previous is Token && !value.equals((previous as? Token)?.value)) {
                        val token = Token(value)
                        previous = token
                        list.add(token)
                    } else {
                        (previous as Token).increment()
                    }
                    // Clearing the buffer after a field makes following text start its own token,
                    // keeping output order.
                    buffer = null
                }
            } else {
                // Inside quotes every character, field letters included, is literal text.
                buffer!!.append(ch)
            }
        }
        if (inLiteral) {
            throw IllegalArgumentException("Unmatched quote in format: $format")
        } else {
            return list.toTypedArray()
        }
    }

    /**
     * Writes tokens in order: literal text as is, and each field's value through formatNumber,
     * using the token count as its minimum width.
     */
    private fun formatTokens(
        tokens: Array<Token>,
        years: Long,
        months: Long,
        days: Long,
        hours: Long,
        minutes: Long,
        seconds: Long,
        milliseconds: Long,
        padWithZeros: Boolean,
    ): String {
        val buffer = StringBuilder()
        var lastOutputSeconds = false
        for (token in tokens) {
            val value = token.value
            val count = token.count
            if (value is StringBuilder) {
                buffer.append(value.toString())
            } else {
                if (value == YEAR_TOKEN) {
                    buffer.append(this.formatNumber(years, padWithZeros, count))
                } else if (value == MONTH_TOKEN) {
                    buffer.append(this.formatNumber(months, padWithZeros, count))
                } else if (value == DAY_TOKEN) {
                    buffer.append(this.formatNumber(days, padWithZeros, count))
                } else if (value == HOUR_TOKEN) {
                    buffer.append(this.formatNumber(hours, padWithZeros, count))
                } else if (value == MINUTE_TOKEN) {
                    buffer.append(this.formatNumber(minutes, padWithZeros, count))
                } else if (value == SECOND_TOKEN) {
                    buffer.append(this.formatNumber(seconds, padWithZeros, count))
                    // Seconds skip the reset below, and literal tokens never reach it either, so
                    // an S after a separator such as "." still counts as following seconds.
                    lastOutputSeconds = true
                    continue
                } else if (value == MILLISECOND_TOKEN) {
                    if (lastOutputSeconds) {
                        // After seconds, milliseconds are zero-padded to at least three digits
                        // even when padWithZeros is false, e.g. 5 ms with "ss.S" prints "005";
                        // with padding the width is the larger of 3 and the count.
                        buffer.append(this.formatNumber(milliseconds, true, if (padWithZeros) kotlin.math.max(3, count) else 3))
                    } else {
                        buffer.append(this.formatNumber(milliseconds, padWithZeros, count))
                    }
                } else {
                    continue
                }
                lastOutputSeconds = false
            }
        }
        return buffer.toString()
    }

    /**
     * Without padding the number is printed plain; with padding 5 at width 2 becomes "05", and
     * longer numbers are never cut.
     */
    private fun formatNumber(value: Long, padWithZeros: Boolean, minDigits: Int): String? {
        val valueStr = value.toString()
        return if (padWithZeros) padLeft(valueStr, minDigits, '0') else valueStr
    }

    /**
     * Holds either a field marker with a repeat count or a StringBuilder of literal text; only
     * field tokens are ever incremented.
     */
    internal class Token(val value: Any) {
        var count: Int = 1
            private set

        fun increment() {
            ++this.count
        }

        /**
         * Tokens are equal when their value classes and counts match; literals then compare by
         * text, numbers by equals and anything else by reference.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Token) {
                return false
            } else if (this.value.javaClass != other.value.javaClass) {
                return false
            } else if (this.count != other.count) {
                return false
            } else if (this.value is StringBuilder) {
                return this.value.toString() == other.value.toString()
            } else {
                return if (this.value is Number) this.value == other.value else this.value === other.value
            }
        }

        override fun hashCode(): Int {
            return this.value.hashCode()
        }

        /**
         * Repeats the value's text count times, e.g. an H token with count 2 gives "HH".
         */
        override fun toString(): String {
            return repeat(this.value.toString(), this.count)!!
        }

        companion object {
            fun containsValue(tokens: Array<Token>, value: Any): Boolean {
                for (token in tokens) {
                    // Compares by reference, so it matches the marker objects that tokenize
                    // stored.
                    if (token.value === value) {
                        return true
                    }
                }
                return false
            }
        }
    }
}
