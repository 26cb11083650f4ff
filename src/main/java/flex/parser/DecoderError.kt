/*
 * Describes a decoding failure: its type, message, locator, cause and a payload of string details.
 * The public constructor builds that payload from an optional element type and id, while the
 * internal one accepts a ready payload.
 */
package flex.parser

class DecoderError internal constructor(
    private val errorType: String,
    val message: String,
    private val locator: String,
    private val payload: Map<String, String>,
    val cause: Throwable?,
) {
    constructor(
        errorType: String,
        message: String,
        locator: String,
        elementType: String? = null,
        elementId: String? = null,
        cause: Throwable? = null,
    ) : this(
        errorType,
        message,
        locator,
        buildElementPayload(elementType, elementId),
        cause,
    )

    private companion object {
        // Null arguments add no entry; with elementId "a" and a null elementType, the payload is
        // {elementId=a}, and it is empty when both are null.
        private fun buildElementPayload(elementType: String?, elementId: String?): Map<String, String> = sequenceOf(
            elementId?.let { "elementId" to it },
            elementType?.let { "elementType" to it },
        ).filterNotNull().toMap()
    }
}
