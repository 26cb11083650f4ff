/*
 * Wraps an arbitrary non-null value; equality delegates to that value's equals.
 */
package flex.core.model

data class OpaqueData(
    val data: Any
)
