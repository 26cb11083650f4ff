/*
 * Declares per-user search history storage, keyed by a user identity: a size limit, adding and
 * updating single queries, clearing, deleting, and saving or loading a whole history bundle. Every
 * operation except the limit is marked for worker threads and may throw a storage exception.
 */
package com.yandex.suggest.history.storage;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;

public interface HistoryStorage {

    /**
     * Implementations must report a limit between 0 and 500 inclusive, as the range annotation
     * states.
     */
    @IntRange(from = 0, to = 500)
    int getHistorySizeLimit();

    @WorkerThread
    void clearHistory(@NonNull UserIdentity userIdentity) throws StorageException;

    @WorkerThread
    void addQuery(@NonNull UserIdentity userIdentity, @NonNull String query, long timestamp) throws StorageException;

    @WorkerThread
    void updateQuery(@NonNull UserIdentity userIdentity, @NonNull String query, long timestamp, boolean isDeleted) throws StorageException;

    @WorkerThread
    void saveHistory(@NonNull UserIdentity userIdentity, @Nullable UserHistoryBundle bundle) throws StorageException;

    /**
     * Declared non-null, so callers need not null-check the loaded bundle.
     */
    @NonNull
    @WorkerThread
    UserHistoryBundle loadHistory(@NonNull UserIdentity userIdentity) throws StorageException;

    @WorkerThread
    void deleteHistory(@NonNull UserIdentity userIdentity) throws StorageException;
}
