package com.yandex.passport.internal.provider.communication

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel

/**
 * One side of the talk between the SDK's process and the host's: it receives on its [messenger]
 * what the other side sends, and sends there once the other side has made itself known.
 */
internal open class CommonRequestsProcessor<T : Any>(
    private val mapper: MessageMapper<T>,
) {
    private var messenger: Messenger? = null
    private val peer = CompletableDeferred<Messenger>()
    private val received = Channel<T>(Channel.UNLIMITED)

    /**
     * Returns false when the processor was already started.
     */
    open fun start(): Boolean {
        if (messenger != null) return false
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                if (message.what == CONNECTED) {
                    message.replyTo?.let { peer.complete(it) }
                } else {
                    mapper.map(message)?.let { received.trySend(it) }
                }
            }
        }
        messenger = Messenger(handler)
        return true
    }

    open fun connect(): Boolean = start()

    fun messenger(): Messenger {
        start()
        return checkNotNull(messenger)
    }

    /**
     * Sends [message] to the other side, waiting for it to be known, and returns its answer.
     */
    suspend fun request(message: Message): T {
        message.replyTo = messenger()
        peer.await().send(message)
        return received.receive()
    }

    companion object {
        /**
         * The message the other side sends, with its own messenger as replyTo, once it is bound.
         */
        const val CONNECTED = 1
    }
}
