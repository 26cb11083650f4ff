/*
 * Sealed request root; each subclass supplies a converter from raw bytes that may return null.
 */
package ru.yandex.rasp.core.network.api.models

sealed class Request<RESPONSE> {
    abstract val responseBodyConverter: (ByteArray) -> RESPONSE?
}
