package com.yandex.passport.internal.report

/**
 * Only one child event, Dropped, is defined under this root.
 */
internal object CurrentAccount : Event(name = "current_account") {
    internal object Dropped : Event(CurrentAccount, "dropped")
}
