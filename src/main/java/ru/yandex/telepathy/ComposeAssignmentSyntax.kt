/*
 * Staged builder for TelepathistAssignment. applicationName() starts the chain, and
 * withConfigSource is the only way to reach the optional-fields stage. This makes a config source
 * required before any optional setting or build().
 */
package ru.yandex.telepathy

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object ComposeAssignmentSyntax {

    class ComposeApplicationNameSyntax {
        fun withConfigSource(configSource: ConfigSource): ComposeOptionalFieldsSyntax {
            return ComposeOptionalFieldsSyntax(configSource)
        }
    }

    class ComposeOptionalFieldsSyntax(private val configSource: ConfigSource) {

        /**
         * Stays null unless withClientBuilder is called, and is passed on as null.
         */
        private var clientBuilder: OkHttpClient.Builder? = null
        /**
         * Defaults to one hour, which is 3,600,000 ms.
         */
        private var cacheTtlMs: Long = TimeUnit.HOURS.toMillis(1)
        private var merge: Map<Any, Any> = emptyMap()
        private var mergeStrategy: MergeStrategy = MergeStrategy.RewriteAndAppend
        /**
         * Defaults to a GET builder; withRequestBuilder replaces it entirely, so a supplied
         * builder is used exactly as configured.
         */
        private var requestBuilder: Request.Builder = Request.Builder().get()

        fun withClientBuilder(builder: OkHttpClient.Builder): ComposeOptionalFieldsSyntax {
            this.clientBuilder = builder
            return this
        }

        fun withRequestBuilder(requestBuilder: Request.Builder): ComposeOptionalFieldsSyntax {
            this.requestBuilder = requestBuilder
            return this
        }

        /**
         * Each call creates a new assignment, but all of them share the same builder objects held
         * here.
         */
        fun build() =
            TelepathistAssignment(
                configSource,
                clientBuilder,
                cacheTtlMs,
                merge,
                mergeStrategy,
                requestBuilder
            )
    }

    fun applicationName() = ComposeApplicationNameSyntax()
}
