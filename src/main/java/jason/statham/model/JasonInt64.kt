/*
 * A JSON number node held as a 64-bit signed whole Long.
 */
package jason.statham.model

data class JasonInt64(
        val value: Long
) : JasonNode()
