/*
 * POST request holding a path, headers that default to none, a lazy body supplier and a converter
 * for the reply bytes.
 */
package ru.yandex.rasp.core.network.api.models

open class PostRequest<RESPONSE>
    (
    open val url: String,
    open val headers: Map<String, String> = emptyMap(),
    override val responseBodyConverter: (ByteArray) -> RESPONSE?,
    val requestBodySupplier: () -> ByteArray,
) : Request<RESPONSE>()
