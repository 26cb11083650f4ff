/*
 * Declares a hook that wraps a named promise to track its performance.
 */
package com.yandex.xplat.xflags

import com.yandex.xplat.common.XPromise

interface FlagsPerfLogger {
    fun trackPerformance(flowName: String, promise: XPromise<Unit>): XPromise<Unit>
}
