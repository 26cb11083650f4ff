/*
 * Turns background events (job events, intents, URIs and strings) into BackgroundEntry objects and
 * either buffers them or passes them to a BackgroundLogger. While entryQueue is non-null, every
 * event is queued. Once the queue is null and loggerRef holds a logger, events go straight to the
 * logger, and each entry goes back to the pool. A null entryPool marks the wrapper as released:
 * events are dropped until start creates a new pool and queue. The fields are read without the
 * lock for a quick exit and checked again under it.
 */
package ru.yandex.searchlib;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

final class BackgroundLoggerWrapper {
    @NonNull
    private final Object lock = new Object();
    @Nullable
    private volatile Pools.Pool<BackgroundLogger.BackgroundEntry> entryPool =
        new Pools.SimplePool<>(20);
    @Nullable
    private volatile Queue<BackgroundLogger.BackgroundEntry> entryQueue =
        new LinkedList<>();
    @NonNull
    private final AtomicReference<BackgroundLogger> loggerRef = new AtomicReference<>(null);

    @NonNull
    private BackgroundLogger.BackgroundEntry obtainEntry(
        final long timestamp, @NonNull final String from, @NonNull final String action,
        @Nullable final String value, @Nullable final Uri uri)
    {
        // entryPool must not be null when obtaining entry
        //noinspection ConstantConditions
        BackgroundLogger.BackgroundEntry entry = entryPool.acquire();
        if (entry != null) {
            entry.set(timestamp, from, action, value, uri);
        } else {
            entry = new BackgroundLogger.BackgroundEntry(timestamp, from, action, value, uri);
        }
        return entry;
    }

    private void enqueueEntry(
        final long timestamp, @NonNull final String from, @NonNull final String action,
        @Nullable final String value, @Nullable final Uri uri)
    {
        // Checked without the lock so that a released wrapper returns without contending for it.
        if (entryPool == null) {
            // Logger is released
            return;
        }

        // add entry to queue if logger is not attached yet
        synchronized (lock) {
            if (entryPool == null) {
                // Logger is released
                return;
            }
            if (entryQueue != null) {
                entryQueue.add(obtainEntry(timestamp, from, action, value, uri));
                return;
            }
        }

        // Reached only after buffering has ended; if no logger is set, the event is dropped.
        final BackgroundLogger logger = loggerRef.get();
        if (logger == null) {
            return;
        }

        // The pool is checked again because clear, or a failed log on another thread, may have
        // released it since the first lock was left.
        synchronized (lock) {
            if (entryPool == null) {
                // Logger is released
                return;
            }

            final BackgroundLogger.BackgroundEntry entry =
                obtainEntry(timestamp, from, action, value, uri);
            // A false result sets entryPool to null, so every later event returns at the first
            // check until start runs.
            if (logger.log(entry)) {
                entryPool.release(entry);
            } else {
                // logger is detached
                entryPool = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void logJob(
        @NonNull final String from, @NonNull final String action, @NonNull final JobParameters params)
    {
        // The job id is logged as its decimal string, so id 7 becomes "7".
        enqueueEntry(System.currentTimeMillis(), from, action, String.valueOf(params.getJobId()), null);
    }

    public final void logIntent(
        @NonNull final String from, @NonNull final String action, @Nullable final Intent intent)
    {
        final long timestamp = System.currentTimeMillis();
        final String value;
        final Uri uri;
        // A null intent still produces an entry, with neither value nor uri set.
        if (intent != null) {
            value = intent.getAction();
            uri = intent.getData();
        } else {
            value = null;
            uri = null;
        }
        enqueueEntry(timestamp, from, action, value, uri);
    }

    public final void logUri(@NonNull final String from, @NonNull final String action, @NonNull final Uri uri) {
        enqueueEntry(System.currentTimeMillis(), from, action, null, uri);
    }

    public final void logString(@NonNull final String from, @NonNull final String action, @NonNull final String value) {
        enqueueEntry(System.currentTimeMillis(), from, action, value, null);
    }

    /**
     * Starts buffering: a released wrapper gets a new pool and queue, so events logged from here on
     * wait for a logger.
     */
    final void start() {
        synchronized (lock) {
            // Only missing parts are recreated, so calling start on a running wrapper keeps its
            // pool and any queued entries.
            if (entryPool == null) {
                entryPool = new Pools.SimplePool<>(20);
            }
            if (entryQueue == null) {
                entryQueue = new LinkedList<>();
            }
        }
    }

    final void clear() {
        // Drops the queue together with its entries; later events return at the first null check
        // until start runs.
        synchronized (lock) {
            entryPool = null;
            entryQueue = null;
        }
    }
}
