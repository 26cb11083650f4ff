/*
 * Buffers encoded span payloads in memory. When the system reports a network with internet
 * capability, it hands all of them to send as one batch. offer appends while holding the mutex.
 * The connectivity callback launches sendBatches on the IO dispatcher, which holds the same mutex
 * for the whole send, so no payload can be added between the snapshot and the clear. Batches go
 * out only after register has been called. reset unregisters the callback and drops whatever is
 * still buffered.
 */
package com.yandex.fintechsdk.core.telemetry.impl.queue

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.LinkedList
import java.util.Queue

class UnsentSpanQueue(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val send: suspend (List<ByteArray>) -> Unit,
) {

    private var registered = false

    private val queue: Queue<ByteArray> = LinkedList()

    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val mutex: Mutex = Mutex()
    /**
     * Each newly available network triggers a separate flush attempt. Attempts are serialized by
     * the mutex, and a later one finds the queue empty if an earlier one succeeded.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            coroutineScope.launch(Dispatchers.IO) {
                sendBatches()
            }
        }

        override fun onLost(network: Network) {
            // Ignore this event.
        }
    }

    private suspend fun sendBatches() {
        mutex.withLock {
            if (queue.isNotEmpty()) {
                // The snapshot is sent before clearing. If send throws, the clear is skipped and
                // the payloads stay queued for the next available network.
                send(synchronized(queue) { queue.toList() })
                synchronized(queue) { queue.clear() }
            }
        }
    }

    fun reset() {
        unregister()
        synchronized(queue) { queue.clear() }
    }

    suspend fun offer(bytes: ByteArray) {
        mutex.withLock {
            synchronized(queue) { queue.offer(bytes) }
        }
    }

    fun register() {
        // The flag stops a second call from registering the same callback again.
        if (!registered) {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
            registered = true
        }
    }

    fun unregister() {
        if (registered) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                // The flag is reset only after unregistration returns normally.
                registered = false
            } catch (e: Exception) {
                // Ignore exception.
            }
        }
    }

}
