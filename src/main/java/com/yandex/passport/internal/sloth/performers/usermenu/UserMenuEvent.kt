/*
 * Events that user-menu performers publish through UserMenuEventSender; the interface is sealed,
 * so collectors can match them exhaustively with when.
 */
package com.yandex.passport.internal.sloth.performers.usermenu

sealed interface UserMenuEvent {

    data class CommandItem(
        val command: String,
        val callback: Any.() -> Any
    ) : UserMenuEvent

    data class FinishItem(
        val item: String,
        val params: String?
    ) : UserMenuEvent
}
