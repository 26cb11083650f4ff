package ru.yandex.telepathy

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Assignment for Telepathist describe where to get remote config, how long need to store it's values, etc.
 *
 * @see TelepathyBureau.createTelepathist
 */
class TelepathistAssignment(val configSource: ConfigSource, val okHttpClientBuilder: OkHttpClient.Builder?, val cacheTimeToLiveMs: Long, val merge: Map<Any, Any>, val mergeStrategy: MergeStrategy, val requestBuilder: Request.Builder) {
    companion object {
        /**
         * Start of the staged builder, where withConfigSource must come before the optional
         * setters and build().
         */
        fun newSyntax() = ComposeAssignmentSyntax.applicationName()
    }
}
