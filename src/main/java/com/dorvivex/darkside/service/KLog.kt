package com.dorvivex.darkside.service

/**
 * Logging front: hands messages to the installed [LoggingDelegate], and does nothing until one
 * that is enabled is set. A null tag is replaced by the caller's class and line.
 */
object KLog {

    private var delegate: LoggingDelegate = LoggingDelegate.NoOp

    fun setDelegate(delegate: LoggingDelegate) {
        KLog.delegate = delegate
    }

    fun isEnabled(): Boolean = delegate.isEnabled

    fun log(level: LogLevel, tag: String?, message: String) {
        if (!isEnabled()) return
        delegate.log(level, tag ?: callerTag(), message)
    }

    fun log(level: LogLevel, tag: String?, message: String, th: Throwable) {
        if (!isEnabled()) return
        delegate.logWithCause(level, tag ?: callerTag(), message, th)
    }

    private fun callerTag(): String {
        val frame = Thread.currentThread().stackTrace.firstOrNull {
            it.className != KLog::class.java.name && !it.className.startsWith("java.lang.Thread") &&
                !it.className.startsWith("dalvik.system")
        }
        return if (frame == null) "KLog" else frame.className.substringAfterLast('.') + "[" + frame.lineNumber + "]"
    }
}
