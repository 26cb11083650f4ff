/*
 * Backs all three storage views with one file-based history storage, so every getter returns the
 * same object and the views share its state.
 */
package com.yandex.suggest.history.storage;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.history.LocalHistory;

public class StorageProviderImpl implements StorageProvider {

    @NonNull
    private final FileHistoryStorage mStorage;

    public StorageProviderImpl(@NonNull final Context c,
                               @Nullable final LocalHistory lh) {
        // The local history may be null and is passed straight to the file storage, together with
        // a null third argument; the private constructor below is the only place the shared
        // storage is assigned.
        this(new FileHistoryStorage(c, lh, null));
    }

    @NonNull
    @Override
    public PullingMetaStorage getPullingMetaStorage() {
        return mStorage;
    }

    @NonNull
    @Override
    public MigrationMetaStorage getMigrationMetaStorage() {
        return mStorage;
    }

    @NonNull
    @Override
    public HistoryStorage getHistoryStorage() {
        return mStorage;
    }

    private StorageProviderImpl(@NonNull final FileHistoryStorage storage) {
        mStorage = storage;
    }
}
