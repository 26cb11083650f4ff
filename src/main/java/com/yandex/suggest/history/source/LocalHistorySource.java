/*
 * Serves and updates one user's search history from a HistoryRepository and keeps the loaded
 * UserHistoryBundle in memory. A fetch builds its result from that bundle under a single lock,
 * with one limit for empty queries and another for non-empty ones. Add and delete change the
 * bundle first, then save the item with the timestamp the bundle returned. The bundle is reloaded
 * lazily whenever it is absent or reports itself invalid. Storage failures are thrown as
 * SuggestsSourceException tagged with the operation: "GET", "ADD" or "DELETE".
 */
package com.yandex.suggest.history.source;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.history.repository.HistoryRepository;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.utils.Log;

public class LocalHistorySource extends BaseHistorySource {

    @NonNull
    private final Object lock = new Object();
    @NonNull
    private final HistoryRepository repository;
    @NonNull
    private final UserIdentity userIdentity;

    @Nullable
    private volatile UserHistoryBundle historyBundle;

    protected LocalHistorySource(@NonNull final HistoryRepository repository,
                                 @NonNull final SuggestState suggestState,
                                 @IntRange(from = 0) int itemsLimit,
                                 @IntRange(from = 0) int forceShowHistoryPrefixLength) {
        // Item limit, forced-prefix length and the state's history parameters go to the base
        // class, which provides emptyQueryLimit and queryLimit.
        super(itemsLimit, forceShowHistoryPrefixLength, suggestState.getHistoryParameters());
        this.userIdentity = suggestState.getUserIdentity();

        this.repository = repository;
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetchSuggests(@Nullable final String query, int showItemsCount)
            throws SuggestsSourceException, InterruptedException {
        try {
            // When the inherited isApplicable rejects the query, no storage is touched and an
            // empty result with this source's type is returned.
            if (isApplicable(query)) {
                synchronized (lock) {
                    // The limit is chosen by query emptiness: an empty query uses emptyQueryLimit,
                    // and any other query uses queryLimit.
                    return buildResult(query, null,
                            SuggestHelper.isEmptyQuery(query) ? emptyQueryLimit : queryLimit);
                }
            }
            return SuggestsSourceResult.empty(getType());
        } catch (StorageException e) {
            Log.error("[SSDK:LocalHistorySource]", "Error ", e);
            throw new SuggestsSourceException(getType(), "GET", e);
        }
    }

    @UiThread
    @Override
    public void cancel() {
    }

    @WorkerThread
    @Override
    public void addSuggest(@NonNull final IntentSuggest intentSuggest)
            throws SuggestsSourceException, IllegalSuggestException {
        try {
            synchronized (lock) {
                // The repository stores the timestamp the bundle assigned, so memory and storage
                // record the same time for the item.
                final long timestamp = getHistoryBundle().updateItem(intentSuggest.getText());
                repository.saveItem(userIdentity, intentSuggest.getText(), timestamp);
            }
        } catch (Exception e) {
            throw new SuggestsSourceException(getType(), "ADD", e);
        }
    }

    @Override
    @NonNull
    protected UserHistoryBundle getHistoryBundle() throws StorageException {
        // Reload happens when no bundle is cached or the cached bundle became invalid.
        if (historyBundle == null || !historyBundle.isValid()) {
            synchronized (lock) {
                // Checked again inside the lock so two threads that both saw a stale bundle load
                // it only once.
                if (historyBundle == null || !historyBundle.isValid()) {
                    historyBundle = repository.loadHistory(userIdentity);
                }
            }
        }
        return historyBundle;
    }

    @WorkerThread
    @Override
    public void deleteSuggest(@NonNull final IntentSuggest intentSuggest)
            throws SuggestsSourceException, IllegalSuggestException {
        try {
            synchronized (lock) {
                // Same steps as add, except both the bundle update and the save receive an extra
                // false argument.
                final long timestamp = getHistoryBundle().updateItem(intentSuggest.getText(), false);
                repository.saveItem(userIdentity, intentSuggest.getText(), timestamp, false);
            }
        } catch (Exception e) {
            throw new SuggestsSourceException(getType(), "DELETE", e);
        }
    }

    @NonNull
    @Override
    public String getType() {
        return "LOCALHISTORY";
    }
}
