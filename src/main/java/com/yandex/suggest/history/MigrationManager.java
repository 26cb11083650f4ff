/*
 * Keeps each user's search-query history in step with a server. A cached UserHistoryBundle is read
 * from the HistoryRepository and guarded by lock. appendSuggest and deleteSuggest change that
 * bundle, persist the change and, when the bundle is idle, export it at once. migrate runs
 * directly, or 200 ms after scheduleMigration on a one-thread executor; it exports pending
 * additions, deletions and a queued delete-all in batches, then, unless mode is 3, imports the
 * server bundle and swaps it in if no local changes remain. Export failures are stored in
 * MigrationMetaStorage and rethrown as MigrationException, while import failures are only logged.
 */
package com.yandex.suggest.history;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.searchlib.network2.BadResponseCodeException;
import com.yandex.searchlib.network2.IncorrectResponseException;
import com.yandex.suggest.BaseSuggestRequest;
import com.yandex.suggest.CommonSuggestRequestParameters;
import com.yandex.suggest.NoResponse;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.helpers.CollectionHelper;
import com.yandex.suggest.helpers.TimeHelper;
import com.yandex.suggest.helpers.UnixtimeSparseArray;
import com.yandex.suggest.helpers.UserIdentityChecker;
import com.yandex.suggest.helpers.UserIdentityComparator;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.history.network.DeleteAllHistoryRequest;
import com.yandex.suggest.history.network.ExportHistoryChangesRequest;
import com.yandex.suggest.history.network.ExportHistoryResponse;
import com.yandex.suggest.history.network.ImportHistoryRequest;
import com.yandex.suggest.history.network.ImportHistoryResponse;
import com.yandex.suggest.history.repository.HistoryRepository;
import com.yandex.suggest.history.storage.MigrationMetaStorage;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.utils.Log;

import java.io.IOException;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MigrationManager {

    private static final String TAG = "[SSDK:MigrationManager]";

    @VisibleForTesting
    /*package*/ static final long ONE_DAY_SECONDS = TimeUnit.DAYS.toSeconds(1);
    @NonNull
    private final Object lock = new Object();
    @NonNull
    private final HistoryRepository repository;
    @NonNull
    private final MigrationMetaStorage metaStorage;
    @NonNull
    private final ScheduledExecutorService executor;
    /**
     * Checked against 1, which sends the oAuth token and applies the non-empty-identity rule, and
     * against 3, which skips the import step; any other value takes the default paths.
     */
    private final int mode;
    @Nullable
    private UserIdentity currentIdentity;
    @Nullable
    private UserHistoryBundle cachedBundle;

    /**
     * @param repository  the source of user history bundle
     * @param metaStorage storage of migration meta information
     * @param mode        mode of initialization
     */
    public MigrationManager(@NonNull HistoryRepository repository,
                            @NonNull MigrationMetaStorage metaStorage,
                            int mode) {
        this.mode = mode;
        executor = Executors.newScheduledThreadPool(1);
        this.repository = repository;
        this.metaStorage = metaStorage;
    }

    private boolean isLegacyMode() {
        return mode == 1;
    }

    /**
     * @return true if history of the given user has to be migrated to server
     */
    private boolean needsMigration(@NonNull UserIdentity userIdentity) {
        // The two rules differ: with mode 1 the whole identity is compared with EMPTY, otherwise
        // only the uuid decides. An identity with the default uuid is never exported or imported
        // outside mode 1, even when its other fields are set.
        if (isLegacyMode()) {
            // in legacy mode only a non-empty identity is migrated
            return UserIdentityComparator.INSTANCE.compare(UserIdentity.EMPTY, userIdentity) != 0;
        } else {
            // otherwise only an identity with a non-default uuid is migrated
            return !UserIdentity.defaultUuid.equals(userIdentity.uuid);
        }
    }

    /**
     * Send history changes to server
     */
    @WorkerThread
    @NonNull
    private ExportHistoryResponse exportHistoryChanges(
            @NonNull UserIdentity userIdentity,
            @Nullable UnixtimeSparseArray<String> queriesToAdd,
            @Nullable UnixtimeSparseArray<String> queriesToDelete,
            @NonNull SuggestProviderInternal suggestProviderInternal)
            throws InterruptedException, IncorrectResponseException, BadResponseCodeException, IOException {
        // Either array may be null and is handed to the request builder as it is.
        // buildRequestParameters throws IllegalArgumentException for an identity without an id,
        // and the executor may throw the declared network exceptions; migrateUserBundle wraps all
        // of these in a MigrationException.
        final SuggestProviderInternal.Parameters params = suggestProviderInternal.getParameters();
        final CommonSuggestRequestParameters requestParameters = buildRequestParameters(userIdentity, params);
        BaseSuggestRequest.BaseRequestBuilder<ExportHistoryResponse> builder = new ExportHistoryChangesRequest.RequestBuilder(
                requestParameters, queriesToAdd, queriesToDelete
        );
        return params.requestExecutorFactory.<ExportHistoryResponse>get().execute(builder.build());
    }

    @WorkerThread
    @NonNull
    private ImportHistoryResponse importHistory(
            @NonNull UserIdentity userIdentity,
            @NonNull SuggestProviderInternal suggestProviderInternal,
            @NonNull UserHistoryBundle prevBundle)
            throws InterruptedException, IncorrectResponseException, BadResponseCodeException, IOException {
        final SuggestProviderInternal.Parameters params = suggestProviderInternal.getParameters();
        final CommonSuggestRequestParameters requestParameters = buildRequestParameters(userIdentity, params);
        // Asks for at most repository.getLimit() entries, changed since the bundle's last sync
        // time.
        final ImportHistoryRequest.RequestBuilder builder = new ImportHistoryRequest.RequestBuilder(
                requestParameters, repository.getLimit()
        ).setLastTime(prevBundle.getLastSyncTime());
        // Example: with lastSyncTime 1000 and current time 90000, the gap of 89000 is at least
        // 86400, so the full history is forced. An unsynced bundle has lastSyncTime -1, so its gap
        // always passes this test.
        if (TimeHelper.currentUnixTime() - prevBundle.getLastSyncTime() >= ONE_DAY_SECONDS) {
            builder.setForceHistory(true);
        }
        return params.requestExecutorFactory.<ImportHistoryResponse>get().execute(builder.build());
    }

    private boolean hasPendingQueries(@Nullable UnixtimeSparseArray<String> queriesToAdd,
                                      @Nullable UnixtimeSparseArray<String> queriesToDelete) {
        // True when at least one of the arrays is non-null and non-empty.
        return !(CollectionHelper.isLongSparseArrayEmpty(queriesToAdd) && CollectionHelper.isLongSparseArrayEmpty(queriesToDelete));
    }

    /**
     * Exports local changes of the history to server.
     * Called after each change like append / delete of a string from suggest search history.
     *
     * @param suggestProviderInternal suggest provider internal
     * @throws MigrationException if an error happened during migration
     */
    @WorkerThread
    private void migrateUserBundle(@NonNull SuggestProviderInternal suggestProviderInternal,
                                   @NonNull UserIdentity userIdentity,
                                   @NonNull UserHistoryBundle userBundle) throws MigrationException, StorageException {
        // Export proceeds in rounds. Each round takes the next additions and deletions, which
        // marks them as in flight, sends them, commits them with onMigrationFinished and takes the
        // next batch. The rounds stop when both batches come back empty; a queued delete-all is
        // sent afterwards.
        if (Log.isEnabled()) {
            Log.debug(TAG, "migrateUserBundleInternal " + userBundle);
        }

        if (!needsMigration(userIdentity)) {
            return; // nothing to migrate
        }

        if (!userBundle.isMigrationIdle()) {
            // either migration in process or there is nothing to migrate
            Log.debug(TAG, "migrateUserBundleInternal pending because other migration in process or nothing to migrate");
            return;
        }

        // send all not sent yet additions
        UnixtimeSparseArray<String> queriesToAdd = userBundle.getNextQueriesToAdd();
        // send all not sent yet deletions
        UnixtimeSparseArray<String> queriesToDelete = userBundle.getNextQueriesToDelete();

        if (!hasPendingQueries(queriesToAdd, queriesToDelete)) {
            // nothing to do
        } else {

            // Entries added while a request is running are not in the snapshot, so the loop
            // repeats until a snapshot comes back empty.
            while (hasPendingQueries(queriesToAdd, queriesToDelete)) {
                try {
                    final ExportHistoryResponse response = exportHistoryChanges(
                            userIdentity, queriesToAdd, queriesToDelete, suggestProviderInternal
                    );

                    // Each query listed in the response is dropped from the bundle's history
                    // without queuing a server deletion. It is then written to the repository with
                    // time 0 and the deleted flag false.
                    Collection<String> acceptedItems = response.getItems();
                    if (!CollectionHelper.isCollectionEmpty(acceptedItems)) {
                        for (String query : acceptedItems) {
                            userBundle.deleteSearchHistory(query, false);
                            repository.putSuggest(userIdentity, query, 0L, false);
                        }
                    }

                    // Commits the batch: lastMigrationTime advances to the snapshot's newest key
                    // and the sent queue entries are dropped, so the next getNext calls return
                    // only newer work.
                    userBundle.onMigrationFinished();

                    // move next batch
                    queriesToAdd = userBundle.getNextQueriesToAdd();
                    // move next batch
                    queriesToDelete = userBundle.getNextQueriesToDelete();

                } catch (Exception e) {
                    // The error is stored for the user and the in-flight markers are reset before
                    // rethrowing, so the same entries are offered again on the next attempt.
                    MigrationException exception = new MigrationException("Can't migrate history changes to server", e);
                    metaStorage.setMigrationError(userIdentity, exception);
                    userBundle.onMigrationError();
                    throw exception;
                }
            }

            // Persisted only after every batch in the loop succeeded.
            final long lastMigrationTimeMicro = userBundle.getLastMigrationTime();
            metaStorage.setMigrationTime(userIdentity, lastMigrationTimeMicro);
        }

        final long timestampToDeleteAll = userBundle.getTimestampToDeleteAll();
        // -1 means no delete-all is queued.
        if (timestampToDeleteAll != -1) {
            try {
                // send delete all items
                deleteAllHistory(userIdentity, timestampToDeleteAll, suggestProviderInternal);
                // clear enqueued command to delete all the history
                userBundle.clearTimestampToDeleteAll();
            } catch (Exception e) {
                // On failure the timestamp stays set and the repository is left as it is, so the
                // delete-all is sent again on the next migration.
                throw new MigrationException("Can't delete all history on server", e);
            }
            // Local storage is cleared only after the server has accepted the delete-all.
            repository.clearHistory(userIdentity);
        }
    }

    /**
     * @return true if the cached bundle can't be used for the checked user
     */
    private static boolean isBundleStale(@Nullable UserHistoryBundle bundle,
                                         @Nullable UserIdentity currentUserIdentity,
                                         @Nullable UserIdentity checkedIdentity) {
        // Example: a bundle last synced 61 seconds ago is stale even for the same user, so
        // getUserBundle rereads it from the repository. A bundle with lastSyncTime -1 is always
        // stale.
        return bundle == null
                || (currentUserIdentity == null)
                || UserIdentityComparator.INSTANCE.compare(currentUserIdentity, checkedIdentity) != 0
                || !bundle.isSyncedRecently();
    }

    /**
     * Create request parameters with {@link UserIdentity} information.
     */
    @NonNull
    private CommonSuggestRequestParameters buildRequestParameters(@NonNull UserIdentity userIdentity,
                                                                  @NonNull SuggestProviderInternal.Parameters params) {
        // Rejects identities without any id before a request id is generated.
        if (!UserIdentityChecker.hasIdentity(userIdentity)) {
            throw new IllegalArgumentException("User ID is not defined");
        }

        final String reqId = params.idGenerator.generateId();
        final String passportSessionId = userIdentity.passportSessionId;
        // The oAuth token is sent only when mode is 1; the two other null arguments are null in
        // every request built here.
        final String oAuthToken = isLegacyMode() ? userIdentity.oAuthToken : null;
        final String deviceId = userIdentity.deviceId;
        final String uuid = userIdentity.uuid;
        return new CommonSuggestRequestParameters(params, reqId,
                passportSessionId,
                oAuthToken, null, deviceId, uuid, null
        );
    }

    /**
     * Import history from server. If bundle is valid, save it to storage.
     *
     * @param internal        suggest provider internal
     * @param userIdentity    current user identity
     * @param localUserBundle current user bundle
     */
    @WorkerThread
    private void importFromServer(@NonNull SuggestProviderInternal internal,
                                  @NonNull UserIdentity userIdentity,
                                  @NonNull UserHistoryBundle localUserBundle) {
        // Import is skipped for identities that needsMigration rejects, just as export is.
        if (!needsMigration(userIdentity)) {
            return;
        }

        if (!localUserBundle.canStartMigration() || localUserBundle.isSyncedRecently()) {
            // no need to sync if has local modifications or fetched recently
            return;
        }

        // Network and storage failures are logged and not rethrown, so migrate completes even when
        // the import fails.
        try {
            final ImportHistoryResponse serverBundle = importHistory(userIdentity, internal, localUserBundle);

            if (serverBundle.getStatus() != 200 || serverBundle.getBundle() == null) {
                return; // do not overwrite local history with empty or broken bundle from server
            }

            UserHistoryBundle remoteUserBundle = serverBundle.getBundle();

            // The imported bundle is stamped as synced now. onMigrationFinished then sets its
            // lastMigrationTime to its newest key, so its entries are not exported back. The local
            // pulling timestamps are carried over into it.
            remoteUserBundle.setSynced(true);
            remoteUserBundle.onMigrationFinished();
            remoteUserBundle.getLatestPullingTimestamps().putAll(
                    localUserBundle.getLatestPullingTimestamps()
            );

            // save the imported bundle only if the stored one has no local changes
            final UserHistoryBundle fetchedUserBundle = repository.getHistory(userIdentity);
            // The stored copy is read again because a local change may have arrived during the
            // request; in that case the import is dropped and the local bundle stays.
            if (fetchedUserBundle.canStartMigration()) {
                repository.setHistory(userIdentity, remoteUserBundle);

                // replace the cached bundle of the same user
                synchronized (lock) {
                    // Only a cache that still belongs to this user is replaced. The old object is
                    // marked unsynced, so any holder of it sees it as stale.
                    if (cachedBundle != null && UserIdentityComparator.INSTANCE.compare(userIdentity, currentIdentity) == 0) {
                        cachedBundle.setSynced(false);
                        cachedBundle = remoteUserBundle;
                    }
                }
            }
        } catch (InterruptedException | IncorrectResponseException | BadResponseCodeException | IOException e) {
            Log.error(TAG, "history import exception", e);
        } catch (StorageException e) {
            Log.warn(TAG, "history save exception", e);
        }
    }

    /**
     * Adds user query to history.
     */
    @WorkerThread
    public void appendSuggest(@NonNull UserIdentity userIdentity, @NonNull String text,
                              @NonNull SuggestProviderInternal suggestProviderInternal)
            throws MigrationException, StorageException {
        if (Log.isEnabled()) {
            Log.debug(TAG, String.format("appendSuggest '%s'", text));
        }
        final UserHistoryBundle prevBundle = getUserBundle(userIdentity);

        // The query gets the current time, or one second after the bundle's newest entry, and the
        // repository stores it under that same time. It is exported on this thread only when no
        // batch is already in flight.
        long unixtime = prevBundle.addQueryNow(text);
        repository.addSuggest(userIdentity, text, unixtime);
        if (prevBundle.isMigrationIdle()) {
            migrateUserBundle(suggestProviderInternal, userIdentity, prevBundle);
        }
    }


    /**
     * Deletes user query from history.
     */
    @WorkerThread
    public long deleteSuggest(@NonNull UserIdentity userIdentity, @NonNull String text,
                              @NonNull SuggestProviderInternal suggestProviderInternal)
            throws MigrationException, StorageException {
        if (Log.isEnabled()) {
            Log.debug(TAG, String.format("deleteSuggest '%s'", text));
        }
        // Normalized here because deleteSearchHistory matches the text as given against normalized
        // history entries.
        text = SuggestHelper.normalizeText(text);
        final UserHistoryBundle prevBundle = getUserBundle(userIdentity);
        // The returned value is the deletion time: the current time, or one past the newest queued
        // deletion. It is stored with the deleted flag and also returned to the caller.
        long unixtime = prevBundle.deleteSearchHistory(text, true);
        repository.putSuggest(userIdentity, text, unixtime, true);
        if (prevBundle.isMigrationIdle()) {
            migrateUserBundle(suggestProviderInternal, userIdentity, prevBundle);
        }
        return unixtime;
    }

    /**
     * Requests deletion of all history on server.
     */
    @NonNull
    @VisibleForTesting
    @WorkerThread
    NoResponse deleteAllHistory(@NonNull UserIdentity userIdentity, long sinceTime,
                                @NonNull SuggestProviderInternal suggestProviderInternal)
            throws InterruptedException, IncorrectResponseException, BadResponseCodeException, IOException {
        // Asks the server to delete history since sinceTime. The response carries no data;
        // failures surface as the declared exceptions.
        final SuggestProviderInternal.Parameters params = suggestProviderInternal.getParameters();
        final CommonSuggestRequestParameters requestParameters = buildRequestParameters(userIdentity, params);
        BaseSuggestRequest.BaseRequestBuilder<NoResponse> builder = new DeleteAllHistoryRequest.RequestBuilder(
                requestParameters, sinceTime);
        return params.requestExecutorFactory.<NoResponse>get().execute(builder.build());
    }

    /**
     * Bundle of internal history object for the current user.
     * If the cached bundle can't be used, reads the new one from storage
     * and marks the previous one as not synced.
     */
    @NonNull
    @WorkerThread
    public UserHistoryBundle getUserBundle(@NonNull UserIdentity userIdentity) throws StorageException {
        synchronized (lock) {
            // Callers asking for the same user get the same cached object, so changes made by
            // appendSuggest and deleteSuggest are the ones migration sends. On a reload, the
            // replaced object is marked unsynced before the new one is read.
            if (isBundleStale(cachedBundle, currentIdentity, userIdentity)) {
                Log.debug(TAG, "Need to actualize history from storage");
                if (cachedBundle != null) {
                    cachedBundle.setSynced(false);
                }
                currentIdentity = userIdentity;
                cachedBundle = repository.getHistory(userIdentity);
                if (Log.isEnabled()) {
                    Log.debug(TAG, "Got new user bundle: " + cachedBundle.toString());
                }
            }

            if (Log.isEnabled()) {
                Log.debug(TAG, "Cached bundle: " + cachedBundle.toString());
            }

            return cachedBundle;
        }
    }

    /**
     * Schedules migration with a delay in a dedicated thread.
     */
    @AnyThread
    public void scheduleMigration(@NonNull final SuggestProviderInternal internal,
                                  @NonNull final UserIdentity userIdentity) {
        // The returned future is not kept, so an exception from migrate stays inside it. With one
        // thread, a later scheduled migration waits for a running one.
        executor.schedule(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // fetch history and send history modification to server
                migrate(internal, userIdentity);
                return null;
            }
        }, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Migration means handling local changes of history of queries and sent them to server and getting changes back.
     *
     * @param internal     internal provider for request
     * @param userIdentity current user id for storage
     */
    @WorkerThread
    public void migrate(@NonNull SuggestProviderInternal internal,
                        @NonNull UserIdentity userIdentity) throws StorageException, MigrationException {
        // Export runs first because importFromServer skips a bundle that still has local changes;
        // with mode 3 only the export happens.
        final UserHistoryBundle userBundle = getUserBundle(userIdentity);
        migrateUserBundle(internal, userIdentity, userBundle);
        if (mode != 3) {
            importFromServer(internal, userIdentity, userBundle);
        }
    }
}
