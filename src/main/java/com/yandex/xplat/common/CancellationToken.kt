/*
 * Flag that starts uncancelled and stays cancelled once cancel is called.
 */
package com.yandex.xplat.common

open class CancellationToken {
    private var cancelled = false

    open fun cancel() {
        cancelled = true
    }

    open fun isCancelled(): Boolean {
        return cancelled
    }
}
