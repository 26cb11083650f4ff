/*
 * Closed set of context value kinds; StringValue prints as its bare string.
 */
package flex.logger

sealed interface LogContextValue {
    data class StringValue(
        val value: String,
    ) : LogContextValue {
        override fun toString(): String = value
    }
}
