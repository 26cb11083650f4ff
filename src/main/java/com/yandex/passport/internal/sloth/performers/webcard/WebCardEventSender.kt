/*
 * Works like the user-menu sender: a replay-free shared flow where send waits for active
 * collectors and events sent with none collecting are dropped.
 */
package com.yandex.passport.internal.sloth.performers.webcard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class WebCardEventSender {

    private val _flow = MutableSharedFlow<WebCardEvent>()
    val flow: Flow<WebCardEvent> get() = _flow

    suspend fun send(slothEvent: WebCardEvent) {
        _flow.emit(slothEvent)
    }
}
