/*
 * Log levels used inside the SDK, each holding the matching android.util.Log priority.
 */
package com.yandex.passport.common.logger

import android.util.Log

enum class LogLevel(val value: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
}
