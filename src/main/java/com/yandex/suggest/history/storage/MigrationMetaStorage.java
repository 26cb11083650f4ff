/*
 * Records the outcome of a history migration for each user identity, either the error it failed
 * with or the time it happened. Both calls belong on a worker thread and may throw a storage
 * exception.
 */
package com.yandex.suggest.history.storage;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.history.MigrationException;
import com.yandex.suggest.history.StorageException;

public interface MigrationMetaStorage {

    @WorkerThread
    void setMigrationError(@NonNull UserIdentity userIdentity, @NonNull MigrationException error) throws StorageException;

    @WorkerThread
    void setMigrationTime(@NonNull UserIdentity userIdentity, long timestamp) throws StorageException;
}
