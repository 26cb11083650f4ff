/*
 * Supplies wall-clock time, a seconds value, boot-relative elapsed time and a sleep that returns
 * early on interrupt. Its members are open, so subclasses can substitute the time sources.
 */
package com.yandex.passport.common

import android.os.SystemClock
import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.common.time.CommonTime

@StabilityInferred(parameters = 1)
open class Clock : TimeProvider {
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    open val commonTime: CommonTime
        get() = CommonTime.fromComponentsLong(0, 0, 0, currentTimeMillis())

    /**
     * Reads System.currentTimeMillis directly, not the overridable currentTimeMillis, then
     * truncates: 1999 ms gives 1.
     */
    open val unixTimeSeconds: Int
        get() = (System.currentTimeMillis() / 1000L).toInt()

    open val elapsedRealtime: Long get() = SystemClock.elapsedRealtime()

    /**
     * An interrupt ends the sleep early; the exception is logged at debug only when logging is
     * enabled and is not rethrown.
     */
    open fun sleep(timeout: Long) {
        try {
            Thread.sleep(timeout)
        } catch (ie: InterruptedException) {
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "call: timeout", ie)
            }
        }
    }
}
