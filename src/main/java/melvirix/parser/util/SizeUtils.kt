/*
 * Parses a size string by its last character: '%', 'p' or 'x' choose the unit for the number
 * before it, and any other ending is parsed whole as Points.
 */
package melvirix.parser.util

private val defaultSize = Pixels(0f)

@Suppress("SpellCheckingInspection")
internal fun String.parseSize(): Size {
    // An empty string throws here because last() needs at least one character, and a malformed
    // number throws NumberFormatException from toFloat.
    val unit = this.last()
    val calculatedValue = this.substring(0, this.lastIndex)

    // For example "12.5%" gives Percents(12.5), while "10" reaches else and gives Points(10.0).
    return when (unit) {
        '%' -> Percents(calculatedValue.toFloat())
        'p' -> Points(calculatedValue.toFloat())
        'x' -> Pixels(calculatedValue.toFloat())
        else -> Points(toFloat())
    }
}
