package com.yandex.passport.internal.report

/**
 * Defines only Success; no failure event exists under this root.
 */
internal object DependenciesInfo : Event(name = "dependencies_info") {
    internal object Success : Event(DependenciesInfo, "success")
}
