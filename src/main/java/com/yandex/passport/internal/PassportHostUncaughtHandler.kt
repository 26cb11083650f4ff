/*
 * Reports uncaught crashes that have any stack frame from a com.yandex.passport package, then
 * passes every crash to the handler captured at construction.
 */
package com.yandex.passport.internal

import com.yandex.passport.internal.report.Reporter
import com.yandex.passport.internal.report.RtmError

/**
 * Перехватывает краши и отправляет их в RTM, если они вызваны из кода паспортного SDK,
 * после чего передаёт их предыдущему обработчику.
 */
internal class PassportHostUncaughtHandler(
    private val reporter: Reporter
) : Thread.UncaughtExceptionHandler {

    /**
     * Read when the object is built, before install replaces it; null means crashes are not passed
     * on.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (isPassportCrash(e)) {
            reportCrash(t, e)
        }
        defaultHandler?.uncaughtException(t, e)
    }

    private fun reportCrash(t: Thread, e: Throwable) {
        // Reporting failures are swallowed so the crash still reaches the previous handler.
        try {
            reporter.reportError(RtmError.HostCrashUncaught(e))
        } catch (ignore: Throwable) {
        }
    }

    private fun isPassportCrash(e: Throwable): Boolean {
        return e.stackTrace.any { frame ->
            try {
                // Frames whose class cannot be loaded or has no package count as not from the SDK.
                Class.forName(frame.className).getPackage()?.name?.startsWith("com.yandex.passport") ?: false
            } catch (e: Throwable) {
                false
            }
        }
    }

    fun install() {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }
}
