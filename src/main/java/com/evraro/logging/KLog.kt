package com.evraro.logging

/**
 * A wrapper around real logging delegate(s).
 * Does no real logging if caller fails to install one of them:
 * by default KLog would do no real logging.
 */
public object KLog {
    private var delegate: LoggingDelegate = LoggingDelegate.NoOp

    /**
     * A helper to compute a reasonable log tag from a caller stackframe.
     * For javadoc example one can expect log tag to be something like
     * {@code com.evraro.logging[142]}
     * @return computed log tag.
     */
    private fun callerTag(): String {
        if (isEnabled()) {
            var index = 1
            var stackTrace: Array<StackTraceElement>
            // Frames from KLog itself and from java.lang.Thread are skipped, so the first
            // remaining frame is the caller.
            stackTrace = Thread.currentThread().stackTrace
            while (index < stackTrace.size) {
                val element = stackTrace[index]
                if (element.className != KLog::class.java.name && !element.className.startsWith("java.lang.Thread")) {
                    val simpleClassName = element.className.substringBeforeLast('.')
                    return simpleClassName + "[" + element.lineNumber + "]"
                }
                ++index
            }
        }
        // Used when the delegate is disabled or no caller frame is found.
        return "KLog"
    }

    public fun isEnabled(): Boolean {
        return delegate.isEnabled()
    }

    /**
     * Main logging method.
     * Will compute log tag from caller stackframe if tag is not explicitly supplied.
     * Does nothing unless the delegate is enabled.
     *
     * @param level The logging level
     * @param tag Log tag
     * @param message Message to log
     * @param th An optional throwable instance
     */
    public fun log(level: LogLevel, tag: String? = null, message: String, th: Throwable? = null) {
        // Returning before the tag is computed avoids walking the stack when logging is off.
        if (!isEnabled()) {
            return
        }
        if (th == null) {
            delegate.logMessage(level, tag ?: callerTag(), message)
        } else {
            delegate.log(level, tag ?: callerTag(), message, th)
        }
    }
}
