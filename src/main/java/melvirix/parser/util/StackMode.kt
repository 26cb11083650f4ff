/*
 * Stack modes for layout, decoded from two-letter codes by fromCode.
 */
package melvirix.parser.util

enum class StackMode {

    Start,
    Center,
    End,
    SpaceBetween,
    SpaceAround;

    companion object {
        internal fun fromCode(@Suppress("SpellCheckingInspection") value: String?): StackMode {
            // A null or unrecognised code falls back to Start, so decoding returns a mode for any
            // input.
            return when (value) {
                "st" -> Start
                "ce" -> Center
                "en" -> End
                "sb" -> SpaceBetween
                "sa" -> SpaceAround
                else -> Start
            }
        }
    }
}
