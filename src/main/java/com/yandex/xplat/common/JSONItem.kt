/*
 * Base for JSON values tagged by kind: asMap and asString cast only when the kind matches and
 * otherwise return null, while requireMap and requireString throw a JSONParsingError instead.
 */
package com.yandex.xplat.common

abstract class JSONItem(val kind: JSONItemKind) {
    open val isMap: Boolean get() = (kind == JSONItemKind.map)
    open val isString: Boolean get() = (kind == JSONItemKind.string)

    open fun asMap(): MapJSONItem? { return when {
            isMap -> this as MapJSONItem
            else -> null
        }
    }

    open fun asString(): StringJSONItem? { return when {
            isString -> this as StringJSONItem
            else -> null
        }
    }

    open fun requireMap(): MapJSONItem {
        // The error argument, message text included, is built on every call, even when the cast
        // succeeds.
        return asMap().orThrow(JSONParsingError.tryCastFailed(this, JSONItemKind.map)) as MapJSONItem
    }

    open fun requireString(): StringJSONItem {
        return asString().orThrow(JSONParsingError.tryCastFailed(this, JSONItemKind.string)) as StringJSONItem
    }
}
