/*
 * A JSON true or false node wrapping a Kotlin Boolean.
 */
package jason.statham.model

data class JasonBoolean(
        val value: Boolean
) : JasonNode()
