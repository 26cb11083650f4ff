/*
 * A static logging facade over android.util.Log with many alias methods. log with an explicit
 * priority prints directly, and reportIssue and fatal call the platform whatever the flag says.
 * Every other method passes a priority to write, which returns at once when disabled. Otherwise
 * write formats with Locale.US, appends the stack trace of a trailing Throwable after a newline,
 * and prints. The flag is volatile and process-wide, so setEnabled on one thread takes effect for
 * logging on the others.
 */
package com.yandex.suggest.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The suggest SDK's logger. It writes to android.util.Log only while logging is enabled. A
 * Throwable passed as the last argument is logged as the cause, the other arguments fill the
 * message's format.
 */
public final class Log {

    /**
     * The flag starts false, so nothing is printed through write or the priority log until
     * setEnabled(true) is called.
     */
    private static volatile boolean enabled;

    private Log() {
    }

    public static void setEnabled(final boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Reads the same flag as isEnabled.
     */
    public static boolean isEnableLoggingMode() {
        return enabled;
    }

    public static void log(@NonNull final String tag, final int priority, @NonNull final String msg) {
        if (enabled) {
            android.util.Log.println(priority, tag, msg);
        }
    }

    public static void log(@NonNull final String tag, @NonNull final String msg) {
        // No args reach write, so msg is printed verbatim and a "%" in it is not read as a format
        // specifier.
        write(android.util.Log.DEBUG, tag, msg);
    }

    public static void logWithArg(@NonNull final String tag, @NonNull final String format,
                                  @Nullable final Object arg) {
        // Because arg is typed Object, Java wraps it in a one-element array even when it is null,
        // which formats as "null"; a Throwable arg becomes the logged cause instead.
        write(android.util.Log.DEBUG, tag, format, arg);
    }

    public static void logWithArgs(@NonNull final String tag, @NonNull final String format,
                                   @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, format, args);
    }

    public static void logFormatted(@NonNull final String tag, @NonNull final String format,
                                    @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, format, args);
    }

    public static void printf(@NonNull final String tag, @NonNull final String format,
                              @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, format, args);
    }

    public static void d(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void debug(@NonNull final String tag, @NonNull final String msg,
                             @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void debugFormat(@NonNull final String tag, @NonNull final String format,
                                   @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, format, args);
    }

    public static void verboseFormat(@NonNull final String tag, @NonNull final String format,
                                     @Nullable final Object... args) {
        write(android.util.Log.VERBOSE, tag, format, args);
    }

    public static void info(@NonNull final String tag, @NonNull final String msg,
                            @Nullable final Object... args) {
        write(android.util.Log.INFO, tag, msg, args);
    }

    public static void infoFormat(@NonNull final String tag, @NonNull final String format,
                                  @Nullable final Object... args) {
        write(android.util.Log.INFO, tag, format, args);
    }

    public static void w(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
    }

    public static void warn(@NonNull final String tag, @NonNull final String msg,
                            @Nullable final Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
    }

    public static void warnFormat(@NonNull final String tag, @NonNull final String format,
                                  @Nullable final Object... args) {
        write(android.util.Log.WARN, tag, format, args);
    }

    public static void e(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.ERROR, tag, msg, args);
    }

    public static void error(@NonNull final String tag, @NonNull final String msg,
                             @Nullable final Object... args) {
        write(android.util.Log.ERROR, tag, msg, args);
    }

    public static void logError(@NonNull final String tag, @NonNull final String msg,
                                @NonNull final Throwable throwable) {
        // The throwable is the only vararg, so write removes it, skips formatting msg and appends
        // the stack trace.
        write(android.util.Log.ERROR, tag, msg, throwable);
    }

    /**
     * A state that should never happen: it is logged as an error even when logging is off.
     */
    public static void reportIssue(@NonNull final String tag, @NonNull final String msg,
                                   @NonNull final Throwable throwable) {
        android.util.Log.e(tag, msg, throwable);
    }

    public static void fatal(@NonNull final String tag, @NonNull final String msg) {
        android.util.Log.wtf(tag, msg);
    }

    private static void write(final int priority, @NonNull final String tag,
                              @NonNull final String msg, @Nullable final Object... args) {
        if (!enabled) {
            return;
        }
        Throwable throwable = null;
        String text = msg;
        // args is null only when a caller passes an explicit null array, and msg is then printed
        // as is.
        if (args != null && args.length > 0) {
            final Object last = args[args.length - 1];
            Object[] formatArgs = args;
            // Example: d(tag, "loaded %d of %d", 3, 5, ex) formats with 3 and 5 to "loaded 3 of 5"
            // and appends the stack trace of ex on the next line.
            if (last instanceof Throwable) {
                throwable = (Throwable) last;
                formatArgs = new Object[args.length - 1];
                System.arraycopy(args, 0, formatArgs, 0, formatArgs.length);
            }
            if (formatArgs.length > 0) {
                try {
                    // Locale.US keeps digits and separators independent of the device locale. A
                    // format that does not match its arguments throws, and the raw msg is logged
                    // so the line is not lost.
                    text = String.format(Locale.US, msg, formatArgs);
                } catch (RuntimeException ignored) {
                    text = msg;
                }
            }
        }
        if (throwable != null) {
            text = text + '\n' + android.util.Log.getStackTraceString(throwable);
        }
        android.util.Log.println(priority, tag, text);
    }
}
