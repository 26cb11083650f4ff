/*
 * Room type converters that store a list of strings as one JSON array text column and parse that
 * text back with kotlinx.serialization.
 */
package com.yandex.passport.internal.database.converters

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ArrayListConverter {

    @TypeConverter
    fun listToJson(value: List<String>) = Json.encodeToString(ListSerializer(String.serializer()), value)

    @TypeConverter
    fun jsonToList(value: String) = Json.decodeFromString(ListSerializer(String.serializer()), value)
}
