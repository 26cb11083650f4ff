/*
 * Adapts the network library's Logger interface onto the suggest Log utility: errors go to
 * Log.error, info to Log.debug, and prioritised messages to Log.log.
 */
package com.yandex.suggest.network;

import androidx.annotation.NonNull;

import com.yandex.searchlib.network2.Logger;
import com.yandex.suggest.utils.Log;

public class LoggerImpl implements Logger {
    @Override
    public void logError(@NonNull final String tag, @NonNull final String message, @NonNull final Throwable e) {
        Log.error(tag, message, e);
    }

    @Override
    public void logInfo(@NonNull final String tag, @NonNull final String message) {
        Log.debug(tag, message);
    }

    @Override
    public void log(@NonNull final String tag, final int priority, @NonNull final String message) {
        Log.log(tag, priority, message);
    }

    @Override
    public boolean isLoggable(@NonNull final String tag, final int priority) {
        // Tag and priority are ignored; the single global Log switch decides for every priority at
        // once.
        return Log.isEnabled();
    }
}
