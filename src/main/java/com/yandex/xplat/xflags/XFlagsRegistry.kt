/*
 * Process-wide settings: an app name that can only be set inside this class, and a replaceable
 * perf logger.
 */
package com.yandex.xplat.xflags

abstract class XFlagsRegistry {
    companion object {
        var appName = "MOBMAIL"
            private set
        var perfLogger: FlagsPerfLogger = EmptyPerfLogger()
            set(flagsPerfLogger) {
                field = flagsPerfLogger
            }
    }
}
