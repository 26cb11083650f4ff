/*
 * A JSON array node whose items keep their given order.
 */
package jason.statham.model

data class JasonArray(
        val items: List<JasonNode>
) : JasonNode()
