/*
 * Merges the payload maps of a list of extenders into one request payload.
 */
package flex.core.loader.network

import flex.core.model.Document

/**
 * On duplicate keys, the later extender's value wins.
 */
internal suspend fun List<PayloadExtender>.formatExtraPayload(
    document: Document?,
    request: Request
): Map<Any?, Any?> = when (size) {
    0 -> emptyMap()
    1 -> get(0).extendPayload(document, request)
    else -> map { extender ->
        extender.extendPayload(document, request)
    }.reduce { left, right -> left + right }
}
