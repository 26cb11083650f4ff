package com.yandex.passport.internal.report

/**
 * Loading stages are flat siblings here, not children of a Loading object.
 */
internal object Config : Event(name = "config") {
    internal object LoadingStart : Event(Config, "loading_start")
    internal object LoadingSuccess : Event(Config, "loading_success")
    internal object LoadingError : Event(Config, "loading_error")
}
