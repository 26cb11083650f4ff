/*
 * Routes log calls to a single delegate that can be swapped at any time, and @Volatile makes a
 * swap visible to other threads. The inline helpers build the message only while the delegate is
 * enabled, and log checks again. A missing tag is replaced by one taken from the current stack.
 */
package com.yandex.passport.common.logger

/**
 * A wrapper around the installed logging delegate: with none installed, nothing is logged.
 */
object KLog {
    @Volatile
    private var delegate: LoggingDelegate = LoggingDelegate.NoOp

    fun setDelegate(delegate: LoggingDelegate) {
        this.delegate = delegate
    }

    fun isEnabled(): Boolean = delegate.isEnabled

    /**
     * The tag, when not given, is the caller's class and line, e.g. "com.yandex.passport.X[42]".
     */
    private fun callerTag(): String {
        val stackTrace = Thread.currentThread().stackTrace
        for (element in stackTrace) {
            val className = element.className
            if (className != KLog::class.java.name && !className.startsWith("java.lang.Thread") &&
                !className.startsWith("dalvik.system")
            ) {
                return className.substringAfterLast('.') + "[" + element.lineNumber + "]"
            }
        }
        return "KLog"
    }

    fun log(level: LogLevel, tag: String? = null, message: String, th: Throwable? = null) {
        if (!isEnabled()) {
            return
        }
        // Without a throwable logMessage is called, and with one log is called, as LoggingDelegate
        // expects.
        if (th == null) {
            delegate.logMessage(level, tag ?: callerTag(), message)
        } else {
            delegate.log(level, tag ?: callerTag(), message, th)
        }
    }

    /**
     * The message lambda runs only while logging is enabled, so a costly string is not built
     * otherwise.
     */
    inline fun v(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled()) log(LogLevel.VERBOSE, null, message(), throwable)
    }

    inline fun d(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled()) log(LogLevel.DEBUG, null, message(), throwable)
    }

    inline fun i(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled()) log(LogLevel.INFO, null, message(), throwable)
    }

    inline fun w(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled()) log(LogLevel.WARN, null, message(), throwable)
    }

    inline fun e(throwable: Throwable? = null, message: () -> String) {
        if (isEnabled()) log(LogLevel.ERROR, null, message(), throwable)
    }
}
