package com.yandex.passport.internal.report

internal object DelayedAccount : Event(name = "delayed_account") {
    internal object SaveSuccess : Event(DelayedAccount, "on_save_success")
    internal object SaveError : Event(DelayedAccount, "on_save_error")
    internal object UpdateError : Event(DelayedAccount, "on_update_error")
    /**
     * The object name differs from its string, "on_success_recover"; code refers to the object.
     */
    internal object LocalDeleteSuccess : Event(DelayedAccount, "on_success_recover")
    internal object OnFailedRestoreAccounts : Event(DelayedAccount, "on_failed_restore_accounts")
}
