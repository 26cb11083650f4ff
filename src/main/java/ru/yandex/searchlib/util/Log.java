/*
 * Every public method, short name or long, ends in the private write, which checks the shared
 * enabled flag before doing any work. Several names share one priority: v and verbose at VERBOSE;
 * d, debug and log at DEBUG; i and info at INFO; w, warn and warning at WARN; and e, error,
 * logError, exception and logException at ERROR. setEnabled changes the flag for every caller at
 * once.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * The search library's logger. It writes to android.util.Log only while logging is enabled. A
 * Throwable passed as the last argument is logged as the cause, the other arguments fill the
 * message's format.
 */
public final class Log {

    /**
     * Off until setEnabled(true) is called. It is volatile so that a change made on one thread is
     * seen by loggers on other threads without locking.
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
     * Reads the same flag as isEnabled; there is no separate switch for the debug level.
     */
    public static boolean isDebugEnabled() {
        return enabled;
    }

    public static void v(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.VERBOSE, tag, msg, args);
    }

    public static void verbose(@NonNull final String tag, @NonNull final String msg,
                               @Nullable final Object... args) {
        write(android.util.Log.VERBOSE, tag, msg, args);
    }

    public static void d(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void debug(@NonNull final String tag, @NonNull final String msg,
                             @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void log(@NonNull final String tag, @NonNull final String msg,
                           @Nullable final Object... args) {
        write(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void i(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.INFO, tag, msg, args);
    }

    public static void info(@NonNull final String tag, @NonNull final String msg,
                            @Nullable final Object... args) {
        write(android.util.Log.INFO, tag, msg, args);
    }

    public static void w(@NonNull final String tag, @NonNull final String msg,
                         @Nullable final Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
    }

    public static void warn(@NonNull final String tag, @NonNull final String msg,
                            @Nullable final Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
    }

    public static void warning(@NonNull final String tag, @NonNull final String msg,
                               @Nullable final Object... args) {
        write(android.util.Log.WARN, tag, msg, args);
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
                                @Nullable final Object... args) {
        write(android.util.Log.ERROR, tag, msg, args);
    }

    /**
     * Passes the throwable as the only vararg. write then finds no format arguments left, keeps
     * msg unformatted and appends the stack trace.
     */
    public static void exception(@NonNull final String tag, @NonNull final String msg,
                                 @NonNull final Throwable throwable) {
        write(android.util.Log.ERROR, tag, msg, throwable);
    }

    public static void logException(@NonNull final String tag, @NonNull final String msg,
                                    @NonNull final Throwable throwable) {
        write(android.util.Log.ERROR, tag, msg, throwable);
    }

    private static void write(final int priority, @NonNull final String tag,
                              @NonNull final String msg, @Nullable final Object... args) {
        // When logging is disabled, the method returns before any formatting, so the only cost is
        // this check; the caller still evaluates the arguments before the call.
        if (!enabled) {
            return;
        }
        Throwable throwable = null;
        String text = msg;
        // A null or empty args array leaves msg as it is, so a message with a literal % and no
        // arguments prints unchanged.
        if (args != null && args.length > 0) {
            final Object last = args[args.length - 1];
            Object[] formatArgs = args;
            // Strips a trailing Throwable from the format arguments. For args ("a", ex), the
            // format gets only "a" and ex becomes the cause. A Throwable anywhere else in the list
            // is formatted like any other argument.
            if (last instanceof Throwable) {
                throwable = (Throwable) last;
                formatArgs = new Object[args.length - 1];
                System.arraycopy(args, 0, formatArgs, 0, formatArgs.length);
            }
            // Formats only when arguments remain. Locale.US keeps a dot in output such as %.1f
            // whatever the device locale.
            if (formatArgs.length > 0) {
                try {
                    text = String.format(Locale.US, msg, formatArgs);
                } catch (RuntimeException ignored) {
                    text = msg;
                }
            }
        }
        if (throwable != null) {
            // The stack trace follows the text on new lines within a single println, so it stays
            // attached to its message.
            text = text + '\n' + android.util.Log.getStackTraceString(throwable);
        }
        // Writes at the priority chosen by the public method, with the tag as given.
        android.util.Log.println(priority, tag, text);
    }
}
