/*
 * Builds JSONParsingError messages for failed lookups, casts and deserialization, each quoting the
 * item's jsonText so the failing JSON appears in the message. The private constructor leaves these
 * factories as the only way to create one, and none of them sets an underlying cause.
 */
package com.yandex.xplat.common

open class JSONParsingError private constructor(value: String): YSError(value) {

    companion object {
        @JvmStatic
        fun tryGetFailed(item: JSONItem, key: String): JSONParsingError {
            return JSONParsingError("Failed to query MapJSONItem for key \"${key}\", json: \"${item.jsonText}\"")
        }

        @JvmStatic
        fun mapTryGetFailed(item: JSONItem, key: String, target: JSONItemKind): JSONParsingError {
            return JSONParsingError("Failed to query MapJSONItem for key \"${key}\" of kind \"${target.kindName}\", json: \"${item.jsonText}\"")
        }

        @JvmStatic
        fun tryCastFailed(item: JSONItem, target: JSONItemKind): JSONParsingError {
            return JSONParsingError("Failed to cast JSONItem of kind \"${item.kind.kindName}\" to kind \"${target.kindName}\", json: \"${item.jsonText}\"")
        }

        @JvmStatic
        fun deserializationFailed(item: JSONItem, error: YSError): JSONParsingError {
            return JSONParsingError("Failed to deserialize JSONItem: \"${item.jsonText}\", error: \"${error.message}\"")
        }

        @JvmStatic
        fun unknownDeserializationError(item: JSONItem, error: Any): JSONParsingError {
            return JSONParsingError("Failed to deserialize JSONItem: \"${item.jsonText}\", unkown error: \"${error}\"")
        }
    }
}
