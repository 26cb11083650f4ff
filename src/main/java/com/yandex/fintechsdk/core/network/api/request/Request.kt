package com.yandex.fintechsdk.core.network.api.request

import kotlinx.serialization.json.JsonObject

/**
 * One call to a backend: its method, path and payload. A null [baseUrl] sends it to the host of
 * the network API that executes it.
 */
abstract class Request(configure: Configuration.() -> Unit = {}) {

    abstract val method: RestMethod

    abstract val path: String

    open val name: String
        get() = path

    open val tag: String
        get() = name

    open val baseUrl: String? = null

    open val headers: Map<String, String>
        get() = emptyMap()

    open val queries: Map<String, String>
        get() = emptyMap()

    open val body: JsonObject? = null

    val configuration: Configuration = Configuration().apply(configure)

    class Configuration {

        var isAuthRequired: Boolean = false
            private set

        var timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS
            private set

        fun setAuthRequired(required: Boolean) {
            isAuthRequired = required
        }

        fun setTimeoutMillis(timeout: Long) {
            timeoutMillis = timeout
        }
    }

    private companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 30_000L
    }
}
