/*
 * Buffers serialized span payloads in memory and hands them all, in one call, to the supplied send
 * function whenever the connectivity service reports an internet-capable network. offer appends a
 * payload while holding the mutex. The network callback launches sendBatches on the IO dispatcher
 * in the given scope. sendBatches holds the same mutex, so offers wait while a flush runs. Nothing
 * is flushed until register has been called, and clear unregisters the callback and drops all
 * pending payloads.
 */
package com.yandex.paymentsdk.opentelemetry.queue

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UnsentSpanQueue(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val send: suspend (List<ByteArray>) -> Unit
) {
    /**
     * Guards register and unregister so the callback is added at most once and removed only while
     * it is registered.
     */
    private var registered: Boolean = false
    private val pendingSpans: Queue<ByteArray> = LinkedList()
    private val mutex = Mutex()

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            coroutineScope.launch(Dispatchers.IO) {
                sendBatches()
            }
        }

        override fun onLost(network: Network) {}
    }

    private suspend fun sendBatches() {
        mutex.withLock {
            if (pendingSpans.isNotEmpty()) {
                // Sends a copy of the queue and clears it only after send returns, so if send
                // throws, the payloads stay queued for the next network availability.
                send(synchronized(pendingSpans) { pendingSpans.toList() })
                synchronized(pendingSpans) { pendingSpans.clear() }
            }
        }
    }

    fun clear() {
        unregister()
        synchronized(pendingSpans) { pendingSpans.clear() }
    }

    suspend fun offer(bytes: ByteArray) {
        mutex.withLock {
            synchronized(pendingSpans) { pendingSpans.offer(bytes) }
        }
    }

    fun register() {
        if (!registered) {
            val networkRequest: NetworkRequest = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()

            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            // If unregistering throws, the exception is swallowed and registered stays true.
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                registered = false
            }
            catch (_: Exception) {
            }
        }
    }
}
