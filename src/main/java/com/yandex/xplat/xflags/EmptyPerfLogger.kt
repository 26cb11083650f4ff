/*
 * No-op performance logger: it hands back the given promise unchanged and records nothing.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.XPromise

class EmptyPerfLogger : FlagsPerfLogger {
    override fun trackPerformance(eventName: String, promise: XPromise<Unit>): XPromise<Unit> {
        return promise
    }
}
