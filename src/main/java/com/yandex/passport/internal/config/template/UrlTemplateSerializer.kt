/*
 * Adapts UrlTemplateConfigCacheV1 to a DataStore serializer, with null as the stored value until
 * something is written; reads and writes run on the IO dispatcher.
 */
package com.yandex.passport.internal.config.template

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Keeps the URL templates as JSON; an empty file means no templates were received yet.
 */
internal object UrlTemplateSerializer : Serializer<UrlTemplateConfigCacheV1?> {

    override val defaultValue: UrlTemplateConfigCacheV1? = null

    override suspend fun readFrom(input: InputStream): UrlTemplateConfigCacheV1? = withContext(Dispatchers.IO) {
        val content = input.readBytes().decodeToString()
        // An empty file is the default state, not corruption.
        if (content.isEmpty()) {
            return@withContext null
        }
        try {
            Json.decodeFromString(UrlTemplateConfigCacheV1.serializer(), content)
        } catch (exception: SerializationException) {
            // Bad JSON is reported as CorruptionException, the type DataStore treats as a damaged
            // file.
            throw CorruptionException("Unable to read UrlTemplateConfigCacheV1.", exception)
        }
    }

    override suspend fun writeTo(t: UrlTemplateConfigCacheV1?, output: OutputStream) = withContext(Dispatchers.IO) {
        // Writing null leaves the output empty, which readFrom turns back into null.
        if (t != null) {
            output.write(Json.encodeToString(UrlTemplateConfigCacheV1.serializer(), t).encodeToByteArray())
        }
    }
}
