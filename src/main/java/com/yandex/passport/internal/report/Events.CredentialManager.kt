package com.yandex.passport.internal.report

internal object CredentialManager : Event(name = "credential_manager") {
    internal object Failed : Event(CredentialManager, "failed")
    /**
     * Success is an event in its own right and also the parent of Request and Save.
     */
    internal object Success : Event(CredentialManager, "success") {
        internal object Request : Event(Success, "request")
        internal object Save : Event(Success, "save")
    }
}
