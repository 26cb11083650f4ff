/*
 * A JSON number node held as a 64-bit floating-point Double.
 */
package jason.statham.model

data class JasonFloat64(
        val value: Double
) : JasonNode()
