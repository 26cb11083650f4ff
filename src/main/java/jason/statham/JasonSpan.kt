/*
 * Stores a name with start and end values as private fields.
 */
package jason.statham

class JasonSpan(
        private val name: String,
        private val start: Long,
        private val end: Long
)
