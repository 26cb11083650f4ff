package ru.yandex.searchlib;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the background events that BackgroundLoggerWrapper hands over.
 */
interface BackgroundLogger {

    /**
     * @return false once this logger is detached, so the wrapper stops handing it events.
     */
    boolean log(@NonNull BackgroundEntry entry);

    /**
     * One event; the wrapper reuses instances through a pool, so a logger must not keep them.
     */
    final class BackgroundEntry {
        long timestamp;
        @NonNull
        String from;
        @NonNull
        String action;
        @Nullable
        String value;
        @Nullable
        Uri uri;

        BackgroundEntry(final long timestamp, @NonNull final String from, @NonNull final String action,
                        @Nullable final String value, @Nullable final Uri uri) {
            set(timestamp, from, action, value, uri);
        }

        void set(final long timestamp, @NonNull final String from, @NonNull final String action,
                 @Nullable final String value, @Nullable final Uri uri) {
            this.timestamp = timestamp;
            this.from = from;
            this.action = action;
            this.value = value;
            this.uri = uri;
        }

        public long getTimestamp() {
            return timestamp;
        }

        @NonNull
        public String getFrom() {
            return from;
        }

        @NonNull
        public String getAction() {
            return action;
        }

        @Nullable
        public String getValue() {
            return value;
        }

        @Nullable
        public Uri getUri() {
            return uri;
        }
    }
}
