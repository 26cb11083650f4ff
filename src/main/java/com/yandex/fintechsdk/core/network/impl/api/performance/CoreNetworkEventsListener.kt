/*
 * NetworkTimingTracker sends these events for each call: a start, then either a first byte
 * followed by success or error, or an error alone. statusCode is null when no response arrived.
 */
package com.yandex.fintechsdk.core.network.impl.api.performance

import com.yandex.fintechsdk.core.bdui.api.performance.NetworkEventsListener

interface CoreNetworkEventsListener : NetworkEventsListener {

    fun onRequestStarted(method: String, path: String, timeoutMillis: Long)

    fun onFirstByteReceived(durationMs: Long, path: String)

    fun onRequestSuccess(durationMs: Long, method: String, path: String, sizeBytes: Long, timeoutMillis: Long)

    fun onNetworkError(errorDescription: String, method: String, path: String, timeoutMillis: Long, statusCode: Int?)
}
