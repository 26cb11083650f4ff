/*
 * Converts document queries between the flex and Bdui models field by field; only the Bdui-to-flex
 * direction can fail, returning null when path is null.
 */
package com.yandex.fintechsdk.adapters.flex.sdk.impl.utils

import com.yandex.fintechsdk.core.bdui.api.query.BduiDocumentQuery
import flex.core.query.DocumentQuery

internal fun DocumentQuery.toBduiQuery(): BduiDocumentQuery = BduiDocumentQuery(
    path = path,
    params = params,
    body = body
)

internal fun BduiDocumentQuery.toFlexQuery(): DocumentQuery? {
    val flexPath = path ?: return null

    return DocumentQuery(
        path = flexPath,
        params = params,
        body = body
    )
}
