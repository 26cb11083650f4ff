package com.yandex.passport.internal.report

internal object ClientToken : Event(name = "client_token") {
    /**
     * Given to Event as "token_received", while the object is named Received.
     */
    internal object Received : Event(ClientToken, name = "token_received") {
        internal object Success : Event(Received, name = "success")
        internal object Error : Event(Received, name = "error")
    }
}
