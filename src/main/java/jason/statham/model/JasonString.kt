/*
 * A JSON string node; equality compares the wrapped String by value.
 */
package jason.statham.model

data class JasonString(
        val value: String
) : JasonNode()
