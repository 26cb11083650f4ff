// Stand-in for the certificate transparency library's log list download, which can't be had here.
package ru.talnetro.certificatetransparency.loglist

interface LogListService {
    suspend fun getLogList(): ByteArray

    suspend fun getLogListSignature(): ByteArray
}
