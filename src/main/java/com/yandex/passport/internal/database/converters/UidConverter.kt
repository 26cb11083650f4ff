/*
 * Room type converters that store a Uid as JSON text through UidSerializer and rebuild it from
 * that text; decoding throws on malformed JSON.
 */
package com.yandex.passport.internal.database.converters

import androidx.room.TypeConverter
import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.serialization.UidSerializer
import kotlinx.serialization.json.Json

class UidConverter {

    @TypeConverter
    fun uidToJson(value: Uid): String = Json.encodeToString(UidSerializer, value)

    @TypeConverter
    fun jsonToUid(value: String): Uid = Json.decodeFromString(UidSerializer, value)
}
