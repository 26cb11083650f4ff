/*
 * Inline wrapper for a tag string, whose toString gives back the raw string.
 */
package flex.logger

@JvmInline
value class FlexLogTag(
    val rawValue: String,
) {
    override fun toString(): String = rawValue
}
