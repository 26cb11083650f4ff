/*
 * Contract for a stored search history. buildHistory feeds the history into a HistoryBuilder,
 * which hands out one UserHistoryBuilder per user to take entries with or without explicit
 * timestamps. clearHistory removes history, and all calls are marked for worker threads.
 */
package com.yandex.suggest.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;

public interface LocalHistory {
    interface UserHistoryBuilder {
        @WorkerThread
        void addEntryAt(@NonNull String query, long timestamp);
        @WorkerThread
        void addEntry(@NonNull String query);
    }

    interface HistoryBuilder {
        @NonNull
        @WorkerThread
        UserHistoryBuilder createUserBuilder(@NonNull UserIdentity user);
    }

    @WorkerThread
    void buildHistory(@NonNull HistoryBuilder builder);
    @WorkerThread
    void clearHistory(@Nullable UserIdentity user);
}
