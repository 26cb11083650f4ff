package ru.yandex.rasp.core.network.impl

/**
 * Immutable result of one HTTP call: the requested path, its mapped status, and the fully read
 * body, which is null when absent.
 */
internal class NetworkResponse(
    private val url: String,
    private val status: ResponseStatus,
    private val rawBody: ByteArray?,
) {
    fun getRawBody(): ByteArray? {
        return rawBody
    }

    fun getStatus(): ResponseStatus {
        return status
    }

    fun getUrl(): String {
        return url
    }
}
