package com.yandex.suggest.history.source;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.composite.IllegalSuggestException;
import com.yandex.suggest.composite.SuggestsSource;
import com.yandex.suggest.composite.SuggestsSourceException;
import com.yandex.suggest.composite.SuggestsSourceResult;
import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.history.MigrationManager;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.IntentSuggest;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Source with using migration history data
 */
public class MigrationSource extends BaseHistorySource {

    /**
     * Guards the reload of cachedBundle and serializes add and delete calls through
     * MigrationManager.
     */
    @NonNull
    private final Object mLock = new Object();

    @NonNull
    private final SuggestsSource mSource;
    @NonNull
    private final SuggestProviderInternal mProvider;
    @NonNull
    private final MigrationManager mMigrationManager;
    @NonNull
    private final UserIdentity mUserIdentity;

    private final boolean mSyncHistory;

    /**
     * Concurrent bundle cache
     */
    @Nullable
    private volatile UserHistoryBundle cachedBundle;

    /**
     * Creates history source
     */
    protected MigrationSource(
            int shortQueryLimit,
            int longQueryLimit,
            @NonNull SuggestProvider suggestProvider,
            @NonNull SuggestState state,
            @NonNull SuggestsSource source,
            @NonNull MigrationManager migrationManager) {
        // Local history is shown only if the state enables showing it. Sync is scheduled only if
        // the state enables writing history.
        super(shortQueryLimit, longQueryLimit, state.isShowSearchHistory());
        mUserIdentity = state.getUserIdentity();
        mSyncHistory = state.isWriteSearchHistory();
        mMigrationManager = migrationManager;
        // The provider must implement SuggestProviderInternal, or construction fails with
        // ClassCastException.
        mProvider = (SuggestProviderInternal) suggestProvider;
        mSource = source;
    }

    /**
     * Remove all suggest which are exist in history
     * and mark as request to remove from history
     *
     * @param result - input suggests result
     * @return SuggestsSourceResult with filtered suggests
     */
    @NonNull
    private SuggestsSourceResult filterMigratedSuggests(@NonNull SuggestsSourceResult result)
            throws SuggestsSourceException {
        // Removes from the remote result the personal suggests the user deleted locally. If the
        // bundle cannot be read, all personal suggests are removed and the error is added to the
        // result's exceptions.
        Set<String> queryToDelete;
        boolean needRemoveAll;
        StorageException storageException;
        try {
            final UserHistoryBundle bundle = getBundle();
            // Get data from bundle
            // Have request to remove all history for this user
            needRemoveAll = bundle.getTimestampToDeleteAll() != -1L;
            final LongSparseArray<String> queriesToDelete = bundle.getQueriesToDelete();
            if (!needRemoveAll && CollectionHelper.isLongSparseArrayEmpty(queriesToDelete)) {
                // Nothing to do
                return result;
            }

            // Creates set for find queries to delete
            queryToDelete = new HashSet<>(queriesToDelete.size());
            // When everything is removed, the set stays empty because findSuggestToDelete ignores
            // it then.
            if (!needRemoveAll) {
                for (int i = 0; i < queriesToDelete.size(); i++) {
                    // Fill delete query
                    queryToDelete.add(queriesToDelete.valueAt(i));
                }
            }
            storageException = null;
        } catch (StorageException e) {
            // Can't get bundle data. Remove all personal suggests
            storageException = e;
            queryToDelete = Collections.emptySet();
            needRemoveAll = true;
        }

        // Collect suggests in personal source group for remove
        final SuggestsContainer container = result.getContainer();
        final Set<BaseSuggest> suggestToDelete = this.findSuggestToDelete(container, queryToDelete, needRemoveAll);
        // A null set means no personal suggest matched, so the original result is returned as is.
        if (suggestToDelete == null) {
            // Nothing to do
            return result;
        }

        // Create new resulted container with filter from this context
        final SuggestsContainer.Builder newContainerBuilder
                = new SuggestsContainer.Builder("MigrationSource");

        // Rebuilds each group with its title, color, visibility and weight. A group whose suggests
        // are all removed is dropped.
        final int groupsCount = container.getGroupCount();
        for (int i = 0; i < groupsCount; i++) {
            final SuggestsContainer.Group group = container.getGroup(i);

            SuggestsContainer.Group.GroupBuilder groupBuilder = null;
            for (BaseSuggest suggest : container.getGroupSuggests(i)) {
                if (!suggestToDelete.contains(suggest)) {
                    if (groupBuilder == null) {
                        groupBuilder = newContainerBuilder.addGroup()
                                .setTitle(group.getTitle()).setColor(group.getColor())
                                .setTitleHidden(group.isTitleHidden()).setWeight(group.getWeight());
                    }
                    groupBuilder.addSuggest(suggest);
                }
            }
            if (groupBuilder != null) {
                groupBuilder.build();
            }
        }

        List<SuggestsSourceException> exceptions = result.getExceptions();
        if (storageException != null) {
            // Copies the list so the incoming result's exception list is never modified.
            if (exceptions != null) {
                exceptions = new ArrayList<>(exceptions);
            } else {
                exceptions = new ArrayList<>(1);
            }
            // internal exception for show that get bundle operation is failed
            exceptions.add(new SuggestsSourceException(getType(), "GET", storageException));
        }

        return new SuggestsSourceResult(newContainerBuilder.build(), exceptions);
    }

    /**
     * Collect suggest of PersonalSource to remove
     *
     * @param container     - input container with all suggests
     * @param queryToRemove - set with query, should remove from history
     * @param removeAll       - characteristic, should remove all personal source
     */
    @Nullable
    private Set<BaseSuggest> findSuggestToDelete(@NonNull SuggestsContainer container,
                                                 @NonNull Set<String> queryToRemove,
                                                 boolean removeAll) {
        Set<BaseSuggest> suggestToDelete = null;

        // Only personal suggests are considered, and they match by exact text against the queries
        // marked for deletion.
        for (BaseSuggest suggest : container.getSuggests()) {
            if (!SuggestHelper.isPersonal(suggest)) {
                continue;
            }
            // For all query in personal source, should delete
            if (removeAll || queryToRemove.contains(suggest.getText())) {
                if (suggestToDelete == null) {
                    suggestToDelete = new HashSet<>();
                }
                suggestToDelete.add(suggest);
            }
        }

        return suggestToDelete;
    }

    @Override
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public UserHistoryBundle getBundle() throws StorageException {
        // Double-checked reload: the volatile read avoids locking while the cache is fresh. The
        // check under mLock lets only one thread reload, and storage errors propagate to the
        // caller.
        final UserHistoryBundle current = cachedBundle;
        if (current == null || !current.isSyncedRecently()) {
            // If bundle is old, take latest data from storage.
            // When storage throws exception for get history, exception should be seen
            synchronized (mLock) {
                if (cachedBundle == null || !cachedBundle.isSyncedRecently()) {
                    cachedBundle = mMigrationManager.getUserBundle(mUserIdentity);
                }
            }
        }
        return cachedBundle;
    }

    @NonNull
    private SuggestsSourceResult fetchRemoteSuggests(
            @Nullable String query, int maxResult) throws SuggestsSourceException,
            InterruptedException {
        return filterMigratedSuggests(mSource.fetch(query, maxResult));
    }

    @NonNull
    private SuggestsSourceResult getLocalSuggests(@Nullable String query) {
        try {
            return findSuggests(query);
        } catch (StorageException e) {
            Log.e("[SSDK:MigrationSource]", "Storage error on bundle get", e);
            return buildResult(Collections.singletonList(new SuggestsSourceException(getType(), "GET", e)));
        }
    }

    /**
     * Append query to merge them with exist data
     *
     * @param query - text of query for merging
     */
    @WorkerThread
    @Override
    public void add(@NonNull IntentSuggest query) throws SuggestsSourceException, IllegalSuggestException {
        try {
            synchronized (mLock) {
                // The text appended is the suggest's URL, from getSuggestText, whereas delete uses
                // getText.
                mMigrationManager.appendSuggest(mUserIdentity, getSuggestText(query), mProvider);
            }
        } catch (Exception e) {
            // Any exception, runtime ones included, is wrapped as an ADD failure of this source.
            throw new SuggestsSourceException(getType(), "ADD", e);
        }
    }

    /**
     * Save query to deleted queries
     * Will need for filter information from server
     *
     * @param query - delete query
     */
    @WorkerThread
    @Override
    public void delete(@NonNull IntentSuggest query) throws SuggestsSourceException, IllegalSuggestException {
        try {
            synchronized (mLock) {
                mMigrationManager.deleteSuggest(mUserIdentity, query.getText(), mProvider);
            }
        } catch (Exception e) {
            throw new SuggestsSourceException(getType(), "DELETE", e);
        }
    }

    @WorkerThread
    @NonNull
    @Override
    public SuggestsSourceResult fetch(
            @Nullable String query,
            int maxResultCount
    ) throws SuggestsSourceException, InterruptedException {
        // Local history serves only blank queries when history is enabled. Every other query goes
        // to the wrapped source, filtered by local deletions.
        if (isHistoryEnabled(query)) {
            final SuggestsSourceResult local = getLocalSuggests(query);
            if (mSyncHistory) {
                // The local result is taken before the sync is scheduled, so it reflects the
                // cached bundle.
                startHistorySync(mUserIdentity);
            }
            return local;
        } else {
            return fetchRemoteSuggests(query, maxResultCount);
        }
    }

    @UiThread
    @Override
    public void destroy() {
        mSource.destroy();
    }

    @Override
    protected boolean isHistoryEnabled(@Nullable String query) {
        // Narrows the base check, so local history is used only for null or blank queries.
        return super.isHistoryEnabled(query) && SuggestHelper.isBlankText(query);
    }

    @NonNull
    @Override
    public String getType() {
        return "MigrationSource";
    }

    @NonNull
    @Override
    protected String getSourceName() {
        return "Pers";
    }

    private void startHistorySync(@NonNull UserIdentity userIdentity) {
        try {
            // Бандл может быть старым и ему необходимо обновляться
            final UserHistoryBundle bundle = getBundle();
            // Scheduling is skipped only when migration can start and the bundle was synced
            // recently; otherwise a migration is scheduled.
            if (bundle.canStartMigration() && bundle.isSyncedRecently()) {
                // Don't need scheduling sync, storage is not changed!
                return;
            }

            Log.d("[SSDK:MigrationSource]", "History synchronization started!");
            mMigrationManager.scheduleMigration(mProvider, userIdentity);
        } catch (StorageException e) {
            // Storage errors are logged and swallowed, so fetch still returns the local result.
            Log.e("[SSDK:MigrationSource]", "Storage error on history sync", e);
        }
    }
}
