/*
 * Holds a decoded body's size, action name and context for endDecodingDocument.
 */
package flex.core.velocity.common

data class DecodingInfo(
    val bodySize: Long,
    val actionName: String?,
    val context: Map<String, Any?>,
)
