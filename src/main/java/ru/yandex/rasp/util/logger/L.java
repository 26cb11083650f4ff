package ru.yandex.rasp.util.logger;

/**
 * Every method is empty, but callers still build their argument strings before calling.
 */
public abstract class L {

    // Intentionally a no-op.
    public static void logVerbose(Object obj) {
    }

    // Intentionally a no-op.
    public static void logDebug(Object obj) {
    }
}
