/*
 * Builds the errors for JSON text that fails to parse and for items that fail to serialize. Each
 * factory puts the input text or the cause's message into the message, and the factories given a
 * throwable also keep it as the cause.
 */
package com.yandex.xplat.common

open class JSONSerializerError(message: String, cause: Throwable? = null) : YSError(message, cause) {
    companion object {
        @JvmStatic
        fun parseFailed(text: String): JSONSerializerError {
            return JSONSerializerError("Failed to parse JSON: \"$text\"")
        }

        @JvmStatic
        fun unexpectedParseError(text: String, error: Throwable): JSONSerializerError {
            return JSONSerializerError("Unexpected error while parsing JSON: \"$text\", error: \"${error.message}\"", error)
        }

        @JvmStatic
        fun serializeFailed(error: Throwable): JSONSerializerError {
            return JSONSerializerError("Failed to serialize JSON, error: \"${error.message}\"", error)
        }

        /**
         * The message names the rejected kind through kindName, so a nullItem shows as "null".
         */
        @JvmStatic
        fun unsupportedKind(kind: JSONItemKind): JSONSerializerError {
            return JSONSerializerError("Only maps and arrays can be serialized, got kind \"${kind.kindName}\"")
        }
    }
}
