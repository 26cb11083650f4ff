/*
 * Hot event channel for user-menu events, where performers call send and the UI side collects
 * flow.
 */
package com.yandex.passport.internal.sloth.performers.usermenu

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class UserMenuEventSender {

    /**
     * With no replay or buffer, emit waits for every active collector, and an event sent while
     * nobody collects is lost.
     */
    private val _flow = MutableSharedFlow<UserMenuEvent>()
    val flow: Flow<UserMenuEvent> get() = _flow

    suspend fun send(slothEvent: UserMenuEvent) {
        _flow.emit(slothEvent)
    }
}
