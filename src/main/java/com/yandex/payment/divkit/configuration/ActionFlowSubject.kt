/*
 * Exposes one hot stream of action URIs through two interfaces: ActionSender writes to it and
 * ActionReceiver reads from it.
 */
package com.yandex.payment.divkit.configuration

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class ActionFlowSubject : ActionReceiver, ActionSender {
    /**
     * There is no replay, so URIs sent while nothing is collecting are lost. The single extra
     * buffer slot absorbs one URI for a slow collector.
     */
    private val mutableFlow = MutableSharedFlow<Uri>(extraBufferCapacity = 1)

    override val flow: Flow<Uri>
        get() = mutableFlow

    /**
     * Returns false without suspending when the buffer is full because a collector has not yet
     * taken the previous URI.
     */
    override fun send(uri: Uri): Boolean {
        return mutableFlow.tryEmit(uri)
    }
}
