// Stand-in for the certificate transparency library's log list source, which can't be had here.
package ru.talnetro.certificatetransparency.datasource

interface DataSource {
    suspend fun get(): ByteArray?

    suspend fun set(value: ByteArray)
}
