/*
 * Splits the pattern into literal text and runs of unit letters. It then takes each unit that is
 * present out of the duration, from hours down, leaving the remainder for the next unit. Each run
 * prints its unit's value, zero-padded to the run's length when asked, and the literal text is
 * copied between the runs.
 */
package com.dorvivex.darkside.util

/**
 * Formats a duration by a pattern of the tokens H, m, s and S (hours, minutes, seconds,
 * milliseconds); other letters and text in single quotes are copied. A unit missing from the
 * pattern is carried into the next smaller one present.
 */
object CommonTimeFormatHelper {

    private const val MILLIS_PER_SECOND = 1000L
    private const val MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND
    private const val MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE

    private class Token(val letter: Char, var count: Int)

    /**
     * A run of one letter becomes one Token whose count is the run length, so 'HH:mm' gives [H×2,
     * ":", m×2]; quote marks toggle literal mode and are dropped, and letters inside quotes stay
     * text.
     */
    private fun tokenize(format: String): List<Any> {
        val tokens = mutableListOf<Any>()
        var inQuote = false
        val literal = StringBuilder()
        for (ch in format) {
            if (ch == '\'') {
                inQuote = !inQuote
                continue
            }
            if (!inQuote && ch in "HmsS") {
                if (literal.isNotEmpty()) {
                    tokens += literal.toString()
                    literal.setLength(0)
                }
                val last = tokens.lastOrNull()
                if (last is Token && last.letter == ch) last.count++ else tokens += Token(ch, 1)
            } else {
                literal.append(ch)
            }
        }
        if (literal.isNotEmpty()) tokens += literal.toString()
        return tokens
    }

    fun formatDuration(durationMillis: Long, format: String, padWithZeros: Boolean): String {
        val tokens = tokenize(format)
        val letters = tokens.filterIsInstance<Token>().map { it.letter }.toSet()
        var rest = durationMillis
        var hours = 0L
        var minutes = 0L
        var seconds = 0L
        if ('H' in letters) {
            hours = rest / MILLIS_PER_HOUR
            rest -= hours * MILLIS_PER_HOUR
        }
        if ('m' in letters) {
            minutes = rest / MILLIS_PER_MINUTE
            rest -= minutes * MILLIS_PER_MINUTE
        }
        if ('s' in letters) {
            seconds = rest / MILLIS_PER_SECOND
            rest -= seconds * MILLIS_PER_SECOND
        }
        return buildString {
            for (token in tokens) {
                if (token is Token) {
                    // S prints whatever is left: with 'HH:mm:ss.SSS', 3,723,004 ms gives
                    // 01:02:03.004, while 'mm:ss' carries the hour into minutes and gives 62:03.
                    val value = when (token.letter) {
                        'H' -> hours
                        'm' -> minutes
                        's' -> seconds
                        else -> rest
                    }
                    val text = value.toString()
                    // Padding only widens a value; one longer than its run, such as 123 hours
                    // under 'H', prints in full.
                    append(if (padWithZeros) text.padStart(token.count, '0') else text)
                } else {
                    append(token)
                }
            }
        }
    }
}
