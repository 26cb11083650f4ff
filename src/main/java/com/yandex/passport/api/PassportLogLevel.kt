package com.yandex.passport.api

import android.util.Log

/**
 * Log levels handed to [PassportLoggingDelegate]; value is the android.util.Log priority.
 */
public enum class PassportLogLevel(public val value: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    ASSERT(Log.ASSERT),
}
