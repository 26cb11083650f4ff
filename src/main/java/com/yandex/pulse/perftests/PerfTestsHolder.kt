/*
 * Provides a delegate lookup that always returns null to callers.
 */
package com.yandex.pulse.perftests

object PerfTestsHolder {

    @JvmStatic
    fun getDelegate(): PerfTestsDelegate? {
        return null
    }
}
