/*
 * Hands out three storage views, for pulling metadata, migration metadata and history, each
 * declared non-null.
 */
package com.yandex.suggest.history.storage;

import androidx.annotation.NonNull;

public interface StorageProvider {

    @NonNull
    PullingMetaStorage getPullingMetaStorage();

    @NonNull
    MigrationMetaStorage getMigrationMetaStorage();

    @NonNull
    HistoryStorage getHistoryStorage();
}
