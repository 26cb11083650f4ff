/*
 * Describes a document request in which every field is optional, with null defaults and an empty
 * params map.
 */
package com.yandex.fintechsdk.core.bdui.api.query

data class BduiDocumentQuery(
    val body: Map<String, Any>? = null,
    val documentJson: Map<String, Any>? = null,
    val params: Map<String, Any> = emptyMap(),
    val path: String? = null,
)
