/*
 * Sends Timber log calls to a rolling file through Logback, configured when the tree is
 * constructed. The constructor rebuilds the Logback context with a size-triggered, fixed-window
 * rolling appender under the app's files directory. Each `log` call then formats the priority,
 * tag, message and stack trace into one line and hands it to an SLF4J logger. Verbose messages are
 * dropped.
 */
package ru.yandex.rasp.util.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import java.io.File;

import org.slf4j.LoggerFactory;

import ru.yandex.rasp.App;

import timber.log.Timber;

/**
 * The file logging tree logs messages to a rolling log file.
 */
public class FileLoggingTree extends Timber.DebugTree {

    /**
     * Configuration runs on every construction and resets the shared Logback context, so creating
     * a second tree replaces the appenders the first one set up.
     */
    public FileLoggingTree() {
        configure();
    }

    @NonNull
    public static File getLogDirectory() {
        // Relies on `App.getInstance()` already being set, so the tree must not be built before
        // the application object exists.
        return new File(App.getInstance().getFilesDir(), "log");
    }

    @NonNull
    private static String formatMessage(@NonNull String level, @Nullable String tag,
                                        @NonNull String message, @Nullable Throwable throwable) {
        StringBuilder result = new StringBuilder();
        result.append(level);
        result.append('/');
        result.append(tag);
        result.append('\t');
        result.append(message);
        if (throwable != null) {
            result.append('\n');
            result.append(Log.getStackTraceString(throwable));
        }
        return result.toString();
    }

    private void configure() {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        // Resetting first removes any appenders and levels left by earlier configuration, so
        // messages are not written twice.
        context.reset();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        encoder.setPattern("%d{dd-MM-yyyy HH:mm:ss.SSS}\t%msg%n");
        // Flushing after every event means the file holds the latest lines even if the process
        // dies without closing the appender.
        encoder.setImmediateFlush(true);
        encoder.start();

        RollingFileAppender rollingFileAppender = new RollingFileAppender<>();
        rollingFileAppender.setContext(context);
        rollingFileAppender.setFile(getLogFilePath());
        rollingFileAppender.setEncoder(encoder);
        rollingFileAppender.setAppend(true);
        rollingFileAppender.setPrudent(false);

        SizeBasedTriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy<>();
        triggeringPolicy.setContext(context);
        // 1024*512 is 524288 bytes, so the active file rolls over once it passes 512 KB.
        triggeringPolicy.setMaxFileSize(FileSize.valueOf(String.valueOf(1024*512)));
        triggeringPolicy.start();
        rollingFileAppender.setTriggeringPolicy(triggeringPolicy);

        // With indexes 1 to 2, a rollover renames the current file to `SuburbanAppLog1.log` and
        // shifts the older one to `SuburbanAppLog2.log`. At most three files exist, the oldest
        // being deleted.
        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(context);
        rollingPolicy.setFileNamePattern(getRollingFilePattern());
        rollingPolicy.setMinIndex(1);
        rollingPolicy.setMaxIndex(2);
        // The rolling policy needs its parent appender before `start()`, because it reads the
        // active file name from it.
        rollingPolicy.setParent(rollingFileAppender);
        rollingPolicy.start();
        rollingFileAppender.setRollingPolicy(rollingPolicy);

        rollingFileAppender.start();

        Logger rootLogger = (Logger) LoggerFactory.getLogger("ROOT");
        // DEBUG on the root logger lets both the `debug` and `info` calls in `log` reach the file.
        rootLogger.setLevel(Level.DEBUG);
        rootLogger.addAppender(rollingFileAppender);
    }

    @NonNull
    private static String getLogFilePath() {
        return getLogDirectory() + "/SuburbanAppLog.log";
    }

    @NonNull
    private static String getRollingFilePattern() {
        return getLogDirectory() + "/SuburbanAppLog%i.log";
    }

    @Override
    protected void log(int priority, @Nullable String tag, @NonNull String message, @Nullable Throwable t) {
        // Only the four priorities from DEBUG to ERROR are written. VERBOSE and any other value
        // fall through without output.
        switch (priority) {
            case Log.VERBOSE:
                // we do not put verbose logs to log file
                // do not want them to take too much space
                break;
            case Log.DEBUG:
                LoggerFactory.getLogger(FileLoggingTree.class).debug(formatMessage("D", tag, message, t));
                break;
            case Log.INFO:
                LoggerFactory.getLogger(FileLoggingTree.class).info(formatMessage("I", tag, message, t));
                break;
            case Log.WARN:
                LoggerFactory.getLogger(FileLoggingTree.class).debug(formatMessage("W", tag, message, t));
                break;
            case Log.ERROR:
                LoggerFactory.getLogger(FileLoggingTree.class).debug(formatMessage("E", tag, message, t));
                break;
            default:
                break;
        }
    }
}
