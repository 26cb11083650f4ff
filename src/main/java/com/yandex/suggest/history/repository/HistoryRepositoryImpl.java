/*
 * Implements the history repository over one HistoryStorage: the size limit, clears and writes go
 * straight to storage, while reads go through a HistoryPuller built over the same storage
 * instance. That puller can merge and save history from other identities before it returns a
 * bundle.
 */
package com.yandex.suggest.history.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.history.storage.HistoryStorage;
import com.yandex.suggest.history.storage.PullingMetaStorage;
import com.yandex.suggest.model.SuggestHelper;

public class HistoryRepositoryImpl implements HistoryRepository {
    @NonNull
    private final HistoryStorage mStorage;
    @NonNull
    private final HistoryPuller mPuller;

    public HistoryRepositoryImpl(@NonNull HistoryStorage historyStorage,
                                 @NonNull PullingMetaStorage pullingMetaStorage, @NonNull HistoryPullingAcceptor acceptor) {
        this.mStorage = historyStorage;
        // The puller gets the same storage object, so any history it saves while pulling is what
        // the other methods later read or change.
        this.mPuller = new HistoryPuller(historyStorage, pullingMetaStorage, acceptor);
    }

    @Override
    public int getLimit() {
        return mStorage.getHistorySizeLimit();
    }

    @WorkerThread
    @Override
    public void clearHistory(@NonNull UserIdentity identity) throws StorageException {
        mStorage.clearHistory(identity);
    }

    @WorkerThread
    @Override
    public void addSuggest(@NonNull UserIdentity identity, @NonNull String query, long timestamp)
            throws StorageException {
        // Text is passed through SuggestHelper.normalizeText before storing, matching the
        // normalization BaseHistorySource applies to the prefix when it searches history.
        mStorage.addQuery(identity, SuggestHelper.normalizeText(query), timestamp);
    }

    @WorkerThread
    @Override
    public void putSuggest(@NonNull UserIdentity identity, @NonNull String query, long timestamp,
                           boolean ignoreRateLimiter) throws StorageException {
        mStorage.updateQuery(identity, SuggestHelper.normalizeText(query), timestamp, ignoreRateLimiter);
    }

    @WorkerThread
    @Override
    public void setHistory(@NonNull UserIdentity identity, @Nullable UserHistoryBundle bundle)
            throws StorageException {
        // A null bundle is passed on unchanged, and HistoryStorage decides what saving null means.
        mStorage.saveHistory(identity, bundle);
    }

    @WorkerThread
    @NonNull
    @Override
    public UserHistoryBundle getHistory(@NonNull UserIdentity identity) throws StorageException {
        // This read may also write. The puller first copies history from UserIdentity.EMPTY and
        // deletes it there. It then merges history from other identities the acceptor allows.
        return mPuller.getHistory(identity);
    }
}
