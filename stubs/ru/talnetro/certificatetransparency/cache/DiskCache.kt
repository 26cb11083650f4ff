// Stand-in for the certificate transparency library's log list cache, which can't be had here.
package ru.talnetro.certificatetransparency.cache

interface DiskCache {
    suspend fun get(): ByteArray?

    suspend fun set(value: ByteArray)
}
