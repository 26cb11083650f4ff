/*
 * Stores a set of UidWithTtl entries as JSON text for a DataStore, with reads and writes both
 * running on the IO dispatcher. An empty set is the value DataStore uses when nothing has been
 * stored yet.
 */
package com.yandex.passport.internal.storage

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.json.Json

internal object UidWithTtlSetSerializer : Serializer<Set<UidWithTtl>> {
    override val defaultValue: Set<UidWithTtl> = emptySet()

    override suspend fun readFrom(input: InputStream): Set<UidWithTtl> = withContext(Dispatchers.IO) {
        try {
            Json.decodeFromString(
                SetSerializer(UidWithTtl.serializer()),
                input.readBytes().decodeToString()
            )
        } catch (exception: SerializationException) {
            // Malformed JSON is rethrown as CorruptionException, which tells DataStore that the
            // stored data is corrupt.
            throw CorruptionException("Unable to read Set<UidWithTtl>.", exception)
        }
    }

    override suspend fun writeTo(t: Set<UidWithTtl>, output: OutputStream) = withContext(Dispatchers.IO) {
        // Writes the JSON as UTF-8 bytes, the encoding that decodeToString expects in readFrom.
        output.write(
            Json
                .encodeToString(
                    SetSerializer(UidWithTtl.serializer()),
                    t
                )
                .encodeToByteArray()
        )
    }
}
