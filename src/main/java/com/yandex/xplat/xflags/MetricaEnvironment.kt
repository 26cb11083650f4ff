/*
 * Receiver for report calls, each carrying a map of named values.
 */
package com.yandex.xplat.xflags

public interface MetricaEnvironment {
    public fun report(data: Map<String, Any?>)
}
