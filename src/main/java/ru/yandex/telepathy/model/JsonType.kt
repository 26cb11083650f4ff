/*
 * Classifies a decoded JSON value into a type that has a display string resource.
 */
package ru.yandex.telepathy.model

import androidx.annotation.StringRes
import ru.yandex.telepathy.R

internal enum class JsonType(@StringRes val displayName: Int) {
    Number(R.string.json_type_number),
    Text(R.string.json_type_text),
    Boolean(R.string.json_type_boolean),
    Array(R.string.json_type_array),
    Object(R.string.json_type_object),
    Null(R.string.json_type_null);

    companion object {
        /**
         * Only Double counts as Number, so Int or Long values, like any other unknown type, map to
         * Null.
         */
        fun fromValue(any: Any?): JsonType = when (any) {
            null -> Null
            is Double -> Number
            is String -> Text
            is Boolean -> Boolean
            is List<*> -> Array
            is Map<*, *> -> Object
            else -> Null
        }
    }
}
