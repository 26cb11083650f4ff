/*
 * Two-state connectivity value; isConnected is true only for CONNECTED.
 */
package com.yandex.passport.sloth.ui

sealed interface NetworkStatus {
    object CONNECTED : NetworkStatus
    object DISCONNECTED : NetworkStatus

    companion object {
        fun NetworkStatus.isConnected() = this == CONNECTED
    }
}
