/*
 * Keeps each user's search query history on disk under a history root folder, with one numbered
 * subfolder per user identity and a JSON users file that maps each identity to its folder number.
 * clearHistory, addQuery, updateQuery and setMigrationTime first resolve the user's bundle and
 * folder. That comes from the single-entry in-memory cache when the identity matches, otherwise
 * from readUserHistoryInternal, which runs initializeStorage, getUserDirPair and
 * readUserHistoryBundle. They then change the bundle in place and persist it with writeUserHistory
 * or, for a plain append, with appendQueryToFile. initializeStorage fills the identity map from
 * the users file or, when that file is missing, moves data out of LocalHistory into user folders.
 * File reads and writes happen under one static lock shared by every instance, while the cache has
 * its own lock.
 */
package com.yandex.suggest.history.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.analitics.StatEventReporter;
import com.yandex.suggest.analitics.SuggestEventReporter;
import com.yandex.suggest.helpers.StreamHelper;
import com.yandex.suggest.helpers.TimeHelper;
import com.yandex.suggest.helpers.UnixtimeSparseArray;
import com.yandex.suggest.helpers.UserIdentityChecker;
import com.yandex.suggest.helpers.UserIdentityComparator;
import com.yandex.suggest.history.DefaultHistoryBuilder;
import com.yandex.suggest.history.LocalHistory;
import com.yandex.suggest.history.MigrationException;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.utils.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the history, pulling-meta and migration-meta storage contracts with plain files; one
 * instance serves every identity, with at most one identity's bundle cached in memory at a time.
 */
public class FileHistoryStorage implements HistoryStorage, PullingMetaStorage, MigrationMetaStorage {

    /**
     * Static, so every instance in the process serializes its file work on the same monitor; Java
     * monitors are reentrant, which lets the helpers below take it again while a caller already
     * holds it.
     */
    @NonNull
    private static final Object fileLock = new Object();
    /**
     * Upper bound on kept history entries; bundles read from disk with more entries are cut to the
     * newest this many, and new empty bundles are created with it as their limit.
     */
    @VisibleForTesting
    final int maxHistorySize;
    /**
     * The ssdk_history folder inside the folder given to the constructor; user folders sit
     * directly below it, named by their number.
     */
    @NonNull
    private final File rootDir;
    /**
     * JSON array of objects with file_id, uuid and uid keys, mapping identities to folder numbers.
     */
    @NonNull
    private final File usersFile;
    /**
     * In-memory copy of the users file, compared with UserIdentityComparator; an empty map is what
     * makes initializeStorage load again, so it also marks whether storage has been initialized.
     */
    @NonNull
    private final Map<UserIdentity, Integer> userIdentityIds;
    /**
     * Last folder number handed out; set to the highest number read from the users file so the
     * next incrementAndGet yields an unused one.
     */
    @NonNull
    private final AtomicInteger userIdCounter = new AtomicInteger(0);
    /**
     * Guards reads and replacements of cachedUserHistory; it is taken separately from fileLock and
     * is never held around file work.
     */
    @NonNull
    private final Object cacheLock = new Object();
    /**
     * Older storage whose entries are moved into files when storage initializes without a users
     * file; null skips that step.
     */
    @Nullable
    private final LocalHistory localHistory;
    /**
     * Wraps the optional reporter passed to the constructor; error paths report through it before
     * throwing.
     */
    @NonNull
    private final SuggestEventReporter eventReporter;
    /**
     * Single-entry cache of the identity last loaded by loadHistory, its bundle and its folder.
     * Mutators get this same bundle object and change it in place, so the cache stays current
     * without rereading the files.
     */
    @Nullable
    private volatile UserHistory cachedUserHistory;
    /**
     * Created once with the construction time; each bundle read passes it the history and
     * queries_to_delete to correct, and a true result forces a rewrite of the files.
     */
    @NonNull
    private final HistoryFixer historyFixer;

    /**
     * Uses the app's private files folder as the root and a limit of 200 entries.
     */
    public FileHistoryStorage(@NonNull Context context, @Nullable LocalHistory localHistory, @Nullable StatEventReporter eventReporter) {
        this(context.getFilesDir(), localHistory, 200, eventReporter);
    }

    public FileHistoryStorage(@NonNull File rootDir, @Nullable LocalHistory localHistory, @IntRange(from = 0, to = 500) int maxHistorySize, @Nullable StatEventReporter eventReporter) {
        this(rootDir, localHistory, maxHistorySize, eventReporter, null);
    }

    /**
     * Only builds paths and in-memory state; nothing touches the disk until initializeStorage runs
     * on first use.
     */
    public FileHistoryStorage(
            @NonNull File rootDir,
            @Nullable LocalHistory localHistory,
            @IntRange(from = 0, to = 500) int maxHistorySize,
            @Nullable StatEventReporter eventReporter,
            @Nullable HistoryFixerFactory historyFixerFactory) {

        this.maxHistorySize = maxHistorySize;
        this.rootDir = new File(rootDir, "ssdk_history");
        this.usersFile = new File(this.rootDir, "users");
        this.userIdentityIds = new ConcurrentSkipListMap<>(UserIdentityComparator.INSTANCE);
        this.localHistory = localHistory;

        this.eventReporter = new SuggestEventReporter(eventReporter);

        // A null factory falls back to HistoryFixerFactoryDefault.
        if (historyFixerFactory == null) {
            historyFixerFactory = new HistoryFixerFactoryDefault();
        }
        this.historyFixer = historyFixerFactory
                .createFixer(this.eventReporter, TimeHelper.currentUnixTime());
    }

    @IntRange(from = 0, to = 500)
    @Override
    public int getHistorySizeLimit() {
        return maxHistorySize;
    }

    @Override
    @WorkerThread
    public void clearHistory(@NonNull final UserIdentity uuid) throws StorageException {
        // Holds fileLock across read, change and write, so no other locked read-modify-write of
        // these files runs in between.
        synchronized (fileLock) {
            Pair<UserHistoryBundle, File> pair = getUserHistoryPair(uuid);
            UserHistoryBundle bundle = pair.first;
            // writeUserHistory rewrites all five files, so whatever clearTimestampToDeleteAll
            // changes in the bundle, including the timestamp_to_delete_all config value, reaches
            // disk.
            bundle.clearTimestampToDeleteAll();
            writeUserHistory(pair.second, bundle);
        }
    }

    @Override
    @WorkerThread
    public void addQuery(@NonNull final UserIdentity uuid, @NonNull final String query, final long queryTimeInSeconds)
            throws StorageException {
        synchronized (fileLock) {
            Pair<UserHistoryBundle, File> pair = getUserHistoryPair(uuid);
            UnixtimeSparseArray<String> bundle = pair.first.getHistory();
            int initialSize = pair.first.getHistory().size();
            // Looks for an entry already stored at this exact second; when the same query is
            // already there, the in-memory bundle is left unchanged.
            int idx = bundle.indexOfKey(queryTimeInSeconds);
            if (idx == -1 || !query.equals(bundle.valueAt(idx))) {
                Log.d("[SSDK:FileMigrStorage]", "Modify bundle in add");
                pair.first.addQuery(query, queryTimeInSeconds);
                // Index is looked up again because the insert can shift positions in the array.
                idx = bundle.indexOfKey(queryTimeInSeconds);
            }
            // Appending one line is enough only when the bundle grew and the new entry sits at the
            // last index, so the file's line order still matches the array's index order. For
            // example, initialSize 2, new size 3 and idx 2 appends. Any other outcome, including
            // an unchanged bundle, rewrites every file.
            if (initialSize < bundle.size() && idx == bundle.size() - 1) {
                appendQueryToFile(pair.second, query, queryTimeInSeconds, "bundle");
                // A query no later than the last migration time is also appended to
                // queries_to_add: with migration at 500, a query at 480 is appended there, a query
                // at 520 is not.
                if (queryTimeInSeconds <= pair.first.getLastMigrationTime()) {
                    appendQueryToFile(pair.second, query, queryTimeInSeconds, "queries_to_add");
                }
            } else {
                // Full rewrite keeps the disk matching the in-memory bundle whenever positions
                // changed or nothing was added.
                writeUserHistory(pair.second, pair.first);
            }
        }
    }

    @Override
    @WorkerThread
    public void updateQuery(@NonNull final UserIdentity uuid, @NonNull final String query, @IntRange(from = 0) final long queryTimeInSeconds, final boolean addToDeleteQueries) throws StorageException {
        synchronized (fileLock) {
            Pair<UserHistoryBundle, File> pair = getUserHistoryPair(uuid);
            UserHistoryBundle bundle = pair.first;
            UnixtimeSparseArray<String> history = bundle.getHistory();
            // -1 marks a query that was not found; the check below then treats it like an already
            // migrated entry.
            long oldTime = -1;
            // Only the one entry at the index indexOfValue returns is removed per call, even if
            // the same text is stored under several times.
            int index = history.indexOfValue(query);
            if (index > -1) {
                oldTime = history.keyAt(index);
            }
            if (index > -1) {
                Log.d("[SSDK:FileMigrStorage]", "Modify bundle in delete");
                history.removeAt(index);
            }
            if (addToDeleteQueries) {
                // Deletion is queued only when the query was missing or its stored time is not
                // after the last migration. With migration time 500, an entry at 400 or a missing
                // entry is queued at queryTimeInSeconds, while an entry at 600 is only dropped
                // locally.
                if (oldTime == -1 || bundle.getLastMigrationTime() >= oldTime) {
                    Log.d("[SSDK:FileMigrStorage]", "Enqueue to delete");
                    bundle.enqueueDelete(queryTimeInSeconds, query);
                }
            }
            // Written even when nothing matched and nothing was queued.
            writeUserHistory(pair.second, bundle);
        }
    }

    @Override
    @WorkerThread
    public void saveHistory(@NonNull final UserIdentity uuid, @Nullable UserHistoryBundle history) throws StorageException {
        // Loading the identity map first lets an existing user keep its folder number; with an
        // empty map getUserDirPair would create a new folder.
        initializeStorage();
        // For an identity not yet in the map this creates, registers and records a new folder.
        File userDir = getUserDirPair(uuid).second;

        if (history == null) {
            // A null history is stored as an empty bundle, overwriting whatever the user's folder
            // held.
            history = new UserHistoryBundle(maxHistorySize);
        }

        if (Log.isEnabled()) {
            Log.d("[SSDK:FileMigrStorage]", String.format("Actualize user history for user '%s' \n '%s'", uuid, history));
        }

        writeUserHistory(userDir, history);

        // The cache is replaced only if it already holds this identity, keeping its folder; a
        // cache holding another identity is left alone.
        synchronized (cacheLock) {
            if (cachedUserHistory != null && UserIdentityComparator.INSTANCE.compare(uuid, cachedUserHistory.identity) == 0) {
                cachedUserHistory = new UserHistory(uuid, history, cachedUserHistory.file);
            }
        }
    }

    @Override
    @WorkerThread
    public void setMigrationError(@NonNull UserIdentity uuid, @NonNull MigrationException mex) throws StorageException {
    }

    @Override
    @WorkerThread
    public void setMigrationTime(@NonNull final UserIdentity uuid, final long migrationTime)
            throws StorageException {
        synchronized (fileLock) {
            Pair<UserHistoryBundle, File> pair = getUserHistoryPair(uuid);
            UserHistoryBundle userEntry = pair.first;
            userEntry.setLastMigrationTime(migrationTime);
            // Both queues are emptied together with the new time, and because empty lists delete
            // their files, the rewrite removes queries_to_add and queries_to_delete.
            userEntry.getQueriesToAdd().clear();
            userEntry.getQueriesToDelete().clear();
            writeUserHistory(pair.second, userEntry);
        }
    }

    @NonNull
    @Override
    @WorkerThread
    public UserHistoryBundle loadHistory(@NonNull UserIdentity uuid) throws StorageException {
        // A cache hit returns the cached bundle object itself, so later changes made through this
        // storage show up in it.
        synchronized (cacheLock) {
            if (cachedUserHistory != null && UserIdentityComparator.INSTANCE.compare(uuid, cachedUserHistory.identity) == 0) {
                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", "getUserHistoryBundle: OLD: " + uuid + " : " + cachedUserHistory.bundle);
                }
                return cachedUserHistory.bundle;
            }
        }

        if (Log.isEnabled()) {
            Log.d("[SSDK:FileMigrStorage]", "Reading userHistory for " + uuid);
        }

        // The disk read happens outside cacheLock so file work does not block cache lookups.
        Pair<UserHistoryBundle, File> bundlePair = getUserHistoryPair(uuid);

        synchronized (cacheLock) {
            // Replaces whichever identity was cached before; only one is kept.
            cachedUserHistory = new UserHistory(uuid, bundlePair.first, bundlePair.second);
            if (Log.isEnabled()) {
                Log.d("[SSDK:FileMigrStorage]", "getUserHistoryBundle: NEW: " + uuid + " : " + cachedUserHistory.bundle);
            }
        }

        return bundlePair.first;
    }

    @NonNull
    @Override
    public Collection<UserIdentity> getUserIdentities() throws StorageException {
        // Reads the users file on each call instead of using the in-memory map, so it works before
        // initializeStorage and yields identities in comparator order, or none when the file is
        // missing.
        return readUserIdentities(usersFile).keySet();
    }

    @Override
    @WorkerThread
    public void deleteHistory(@NonNull final UserIdentity uuid) throws StorageException {
        // Loading ids first lets the lookup find the existing folder; for an unknown identity
        // getUserDirPair creates and registers a folder, which the steps below remove again.
        initializeStorage();
        Pair<Integer, File> pair = getUserDirPair(uuid);

        // The cache is dropped before the files go, so a later load cannot return the deleted
        // bundle from memory.
        synchronized (cacheLock) {
            if (cachedUserHistory != null && UserIdentityComparator.INSTANCE.compare(uuid, cachedUserHistory.identity) == 0) {
                cachedUserHistory = null;
            }
        }

        synchronized (fileLock) {
            // The identity leaves the map and the users file before the folder is deleted; a
            // failed recursive delete is only logged, not thrown.
            userIdentityIds.remove(uuid);
            writeUserIdentities(userIdentityIds, usersFile);

            boolean deleteStatus = StreamHelper.deleteRecursively(pair.second);
            if (Log.isEnabled()) {
                Log.d("[SSDK:FileMigrStorage]", "UserIdentity " + uuid + " has been deleted: " + deleteStatus);
            }
        }
    }

    @Override
    public boolean hasUser(@NonNull UserIdentity userIdentity) {
        // Answers from memory only, so it returns false for every user until initializeStorage has
        // filled the map.
        synchronized (fileLock) {
            return userIdentityIds.get(userIdentity) != null;
        }
    }

    @VisibleForTesting
    @WorkerThread
    void initializeStorage() throws StorageException {
        synchronized (fileLock) {
            // A non-empty map means the users file was already loaded. An empty one, as after the
            // last user is deleted or when the file lists nobody, repeats the whole check on the
            // next call.
            if (userIdentityIds.size() != 0) {
                return;
            }
            createRootDir();

            // Migration from localHistory runs only when no users file exists; once the file
            // exists, later calls just read it.
            boolean userFileExists = usersFile.exists();
            if (!userFileExists && localHistory != null) { // if there are any data in local history
                DefaultHistoryBuilder impl = new DefaultHistoryBuilder(maxHistorySize);
                localHistory.buildHistory(impl);

                Map<UserIdentity, DefaultHistoryBuilder.UserHistoryBuilderImpl> historyMap = impl.getHistories();

                for (Map.Entry<UserIdentity, DefaultHistoryBuilder.UserHistoryBuilderImpl> entry : historyMap.entrySet()) {
                    UserIdentity uuid = entry.getKey();
                    UserHistoryBundle bundle = entry.getValue().getHistory();

                    // createUserDir assigns folder numbers and puts each identity into
                    // userIdentityIds; each user's local entries are cleared only after that
                    // user's files are written.
                    File userDir = createUserDir(uuid).second;
                    writeUserHistory(userDir, bundle);
                    localHistory.clearHistory(uuid);
                }
                // Written once after the loop, with every folder number assigned in it.
                writeUserIdentities(userIdentityIds, usersFile);
                localHistory.clearHistory(null); // delete NULL uuid
            } else if (userFileExists) {
                // load user history info from files
                Map<UserIdentity, Integer> readIds = readUserIdentities(usersFile);
                if (readIds.size() > 0) {
                    // Counter continues from the highest stored number: ids 0, 3 and 5 set it to
                    // 5, so the next new user gets folder 6.
                    userIdCounter.set(Collections.max(readIds.values()));
                    userIdentityIds.putAll(readIds);
                }
            }
        }
    }

    public boolean rootDirExists() {
        synchronized (fileLock) {
            return rootDir.exists();
        }
    }

    @NonNull
    private Pair<UserHistoryBundle, File> getUserHistoryPair(@NonNull UserIdentity uuid) throws StorageException {
        Pair<UserHistoryBundle, File> pair = null;
        synchronized (cacheLock) {
            if (cachedUserHistory != null && UserIdentityComparator.INSTANCE.compare(uuid, cachedUserHistory.identity) == 0) {
                pair = new Pair<>(cachedUserHistory.bundle, cachedUserHistory.file);
            }
        }
        if (pair == null) {
            pair = readUserHistoryInternal(uuid);
        }
        return pair;
    }

    @NonNull
    private Pair<Integer, File> getUserDirPair(@NonNull UserIdentity uuid) throws StorageException {
        synchronized (fileLock) {
            Integer uid = userIdentityIds.get(uuid);
            File userDir = null;
            if (uid == null) {
                uid = userIdentityIds.get(uuid);
                if (uid == null) {
                    Pair<Integer, File> pair = createUserDir(uuid);
                    uid = pair.first;
                    userDir = pair.second;
                    writeUserIdentities(userIdentityIds, usersFile);
                }
            } else {
                // уже существует, поэтому нет нужды ещё раз записывать файл, а папка есть
                userDir = new File(rootDir, String.valueOf(uid));
            }
            return new Pair<>(uid, userDir);
        }
    }

    @NonNull
    private Pair<Integer, File> createUserDir(@NonNull UserIdentity uuid) throws StorageException {
        int uid = UserIdentityChecker.hasIdentity(uuid) ? userIdCounter.incrementAndGet() : 0;

        synchronized (fileLock) {
            File userDir = new File(rootDir, String.valueOf(uid));

            if (!userDir.exists()) {
                boolean status = userDir.mkdirs();
                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", String.format("User dir '%s' creation status '%s'", userDir, status));
                }
                if (!status) {
                    throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("User dir is not created " + userDir));
                }
            }
            // Reached only after the folder exists; a failed mkdirs is reported as
            // HISTORY_WRITE_ERROR and thrown before the map changes.
            userIdentityIds.put(uuid, uid);

            return new Pair<>(uid, userDir);
        }
    }

    private void reportError(@NonNull String errorType, Exception ex) {
        eventReporter.reportException(errorType, ex);
    }

    @NonNull
    private StorageException reportStorageError(@NonNull String errorType, @NonNull StorageException ex) {
        reportError(errorType, ex);
        return ex;
    }

    /**
     * Cache entry whose fields are final; the cache swaps in a whole new object instead of
     * changing one.
     */
    private static class UserHistory {
        @NonNull
        final UserIdentity identity;
        @NonNull
        final UserHistoryBundle bundle;
        @NonNull
        final File file;

        private UserHistory(@NonNull UserIdentity identity, @NonNull UserHistoryBundle bundle, @NonNull File file) {
            this.identity = identity;
            this.bundle = bundle;
            this.file = file;
        }
    }

    @NonNull
    private Pair<UserHistoryBundle, File> readUserHistoryInternal(@NonNull UserIdentity uuid) throws StorageException {

        initializeStorage();

        Pair<Integer, File> pair = getUserDirPair(uuid);
        UserHistoryBundle bundle;
        File userDir = pair.second;

        if (pair.first != null) {
            bundle = readUserHistoryBundle(userDir);
        } else {
            bundle = new UserHistoryBundle(maxHistorySize);
        }

        if (Log.isEnabled()) {
            Log.d("[SSDK:FileMigrStorage]", "readUserHistoryInternal: prepared for identity " + uuid + " history " + bundle);
        }
        return new Pair<>(bundle, userDir);
    }

    @NonNull
    @VisibleForTesting
    @WorkerThread
    UserHistoryBundle readUserHistoryBundle(@NonNull File userDir) throws StorageException {
        UserHistoryBundle history;
        synchronized (fileLock) {
            try {
                File queriesToDeleteFile = new File(userDir, "queries_to_delete");

                UnixtimeSparseArray<String> queriesToDelete = readBundleFile(queriesToDeleteFile);
                List<Pair<Long, String>> queriesToAdd = readQueriesToAdd(new File(userDir, "queries_to_add"));
                UnixtimeSparseArray<String> bundle;
                bundle = readBundleFile(new File(userDir, "bundle"));
                Map<UserIdentity, Long> pullingTimestamps = readPullingTimestamps(new File(userDir, "latest_pulling_timestamps"));

                JSONObject configJson = readUserConfig(userDir);
                // -1 stands for an unset time, both when the config file is missing and when a key
                // is absent from it.
                long migrationTime = -1;
                long timestampToDeleteAll = -1;
                long lastUpdateTime = -1;
                if (configJson != null) {
                    migrationTime = configJson.optLong("last_success_migration", -1);
                    timestampToDeleteAll = configJson.optLong("timestamp_to_delete_all", -1);
                    lastUpdateTime = configJson.optLong("last_success_sync", -1);
                }

                boolean needSave = false;

                int bundleSize = bundle.size();
                // Обрезаем историю, сохраняем только последние maxHistorySize записей.
                if (bundleSize > maxHistorySize) {
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "Cut saved history " + bundle);
                    }
                    // With 250 entries and a limit of 200, slicing from index 50 keeps indices 50
                    // to 249; the key at the new index 0 then becomes the cutoff for
                    // queries_to_add.
                    bundle = bundle.sliceFrom(bundleSize - maxHistorySize, true);
                    long firstQueryToLeave = bundle.keyAt(0);
                    Iterator<Pair<Long, String>> it = queriesToAdd.iterator();
                    while (it.hasNext()) {
                        Pair<Long, String> next = it.next();
                        // Pending adds older than the oldest kept entry are dropped, so the queue
                        // holds nothing older than what the bundle keeps.
                        if (next.first < firstQueryToLeave) {
                            it.remove();
                        }
                    }
                    needSave = true;
                }

                // Both fixes always run because |= does not short-circuit, and any earlier true
                // stays true.
                needSave |= historyFixer.fix(bundle, TimeHelper.currentUnixTime());
                needSave |= historyFixer.fix(queriesToDelete, TimeHelper.currentUnixTime());

                history = new UserHistoryBundle(bundle, queriesToDelete, queriesToAdd,
                        pullingTimestamps, timestampToDeleteAll, migrationTime, lastUpdateTime,
                        maxHistorySize);

                // The corrected history is written back under the same lock, so the next read
                // starts from the trimmed, fixed files.
                if (needSave) {
                    writeUserHistory(userDir, history);
                }
            } catch (StorageException sex) {
                // StorageException from lower calls passes through unchanged; anything else, such
                // as an IOException from a bundle file, is reported as HISTORY_READ_ERROR and
                // wrapped.
                throw sex;
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_READ_ERROR", new StorageException("UserHistory read error", ex));
            }
        }
        return history;
    }

    private void createRootDir() throws StorageException {
        synchronized (fileLock) {
            // rootDirExists takes the same lock again, which the reentrant monitor allows.
            if (!rootDirExists()) {
                boolean status = rootDir.mkdirs();
                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", String.format("Root dir (%s) creation status - %s", rootDir, status));
                }
                if (!status) {
                    throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("Cache storage couldn't be created " + rootDir));
                }
            }
        }
    }

    //
    // JSON methods
    //

    private void writeUserHistory(@NonNull File userDir, @NonNull UserHistoryBundle bundle) throws StorageException {
        // Rewrites all five per-user files from the bundle in the order config, bundle,
        // queries_to_delete, queries_to_add, latest_pulling_timestamps, so an exception part way
        // leaves the files before it already replaced. Empty lists and maps delete their files
        // instead of writing empty ones.
        synchronized (fileLock) {
            try {
                writeUserConfig(userDir, bundle.getLastMigrationTime(), bundle.getTimestampToDeleteAll(), bundle.getLastSyncTime());
                writeBundleFile(new File(userDir, "bundle"), bundle.getHistory());
                writeBundleFile(new File(userDir, "queries_to_delete"), bundle.getQueriesToDelete());
                writeQueriesToAdd(new File(userDir, "queries_to_add"), bundle.getQueriesToAdd());
                writePullingTimestamps(new File(userDir, "latest_pulling_timestamps"), bundle.getLatestPullingTimestamps());
            } catch (StorageException sex) {
                throw sex;
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("Write UserHistory error", ex));
            }
        }
    }

    @NonNull
    @WorkerThread
    private Map<UserIdentity, Long> readPullingTimestamps(@NonNull File pullingTimestampsFile) throws StorageException {
        synchronized (fileLock) {
            // A missing file gives an empty map.
            Map<UserIdentity, Long> concurrentSkipListMap = new ConcurrentSkipListMap<>(UserIdentityComparator.INSTANCE);
            if (pullingTimestampsFile.exists()) {
                try {
                    String json = StreamHelper.readFile(pullingTimestampsFile);
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "Timestamps for UserIdentities json: '" + json + "' from file: " + pullingTimestampsFile);
                    }
                    JSONArray array = new JSONArray(json);
                    // Entries are read last to first, so when two entries build equal identities
                    // the earlier one in the array wins: A→1 followed by A→2 puts 2 and then 1,
                    // leaving A mapped to 1.
                    for (int i = array.length() - 1; i >= 0; --i) {
                        JSONObject identity = (JSONObject) array.get(i);
                        // getLong throws on a missing timestamp, which fails the whole read as
                        // HISTORY_READ_ERROR.
                        Long timestamp = identity.getLong("timestamp");
                        // Absent keys become null; a stored uid is restored with an empty OAuth
                        // token, since the writer never stores the token.
                        String uuid = identity.optString("uuid", null);
                        String passportUid = identity.optString("uid", null);
                        final UserIdentity.Builder builder = new UserIdentity.Builder()
                                .setUuid(uuid);
                        if (!TextUtils.isEmpty(passportUid)) {
                            builder.setOAuthTokenAndPassportUid("", passportUid);
                        }
                        concurrentSkipListMap.put(builder.build(), timestamp);
                    }
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "Timestamps for UserIdentities got: " + concurrentSkipListMap);
                    }
                } catch (Exception ex) {
                    throw reportStorageError("HISTORY_READ_ERROR", new StorageException("Users read error", ex));
                }
            } else {
                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", "Pulling timestamps were NOT READ from file: '" + pullingTimestampsFile);
                }
            }
            return concurrentSkipListMap;
        }

    }

    private void writePullingTimestamps(@NonNull File pullingTimestampsFile, @NonNull Map<UserIdentity, Long> pullingTimestamps) throws StorageException {
        // An empty map removes the file; a failed delete throws without being reported.
        if (pullingTimestamps.size() == 0) {
            synchronized (fileLock) {
                if (pullingTimestampsFile.exists()) {
                    if (!pullingTimestampsFile.delete()) {
                        throw new StorageException("File can not be deleted: " + pullingTimestampsFile);
                    }
                } else if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", "Pulling timestamps were DELETED from " + pullingTimestampsFile);
                }
            }
        } else {
            try {
                JSONArray array = new JSONArray();
                // JSON is built outside fileLock and only the file write takes the lock. Null
                // identities are skipped and empty uuid or uid fields are left out, matching the
                // optional keys readPullingTimestamps accepts.
                for (Map.Entry<UserIdentity, Long> timestampEntry : pullingTimestamps.entrySet()) {
                    UserIdentity identity = timestampEntry.getKey();
                    if (identity != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("timestamp", timestampEntry.getValue());
                        if (!TextUtils.isEmpty(identity.uuid)) {
                            obj.put("uuid", identity.uuid);
                        }
                        if (!TextUtils.isEmpty(identity.passportUid)) {
                            obj.put("uid", identity.passportUid);
                        }
                        array.put(obj);
                    }
                }
                String json = array.toString();
                synchronized (fileLock) {
                    StreamHelper.writeFile(pullingTimestampsFile, json);
                }
                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", "Timestamps of UserIdentities were saved from: '" + pullingTimestamps + "'\nto file: '" + pullingTimestampsFile + "'\nlike: " + json);
                }
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("Users write error", ex));
            }
        }
    }

    /**
     * Appends one time-tab-query line to the named file inside the user folder, creating the file
     * if it is missing; addQuery uses it to avoid rewriting the whole bundle.
     */
    private void appendQueryToFile(@NonNull File userDir, @NonNull String query, long queryTimeInSeconds, @NonNull String bundleType) throws StorageException {
        synchronized (fileLock) {
            File file = new File(userDir, bundleType);
            if (Log.isEnabled()) {
                Log.d("[SSDK:FileMigrStorage]", "append query to file: '" + file + "' with '" + query + "' (" + queryTimeInSeconds + ")");
            }
            BufferedWriter fw = null;
            try {
                fw = new BufferedWriter(new FileWriter(file, true));
                writeTimestampedLine(fw, query, queryTimeInSeconds);
                fw.flush();
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("Can't append history to file " + file, ex));
            } finally {
                StreamHelper.closeQuietly(fw);
            }
        }
    }

    @NonNull
    @WorkerThread
    private Map<UserIdentity, Integer> readUserIdentities(@NonNull File usersFile) throws StorageException {
        synchronized (fileLock) {
            Map<UserIdentity, Integer> collectedIds = new ConcurrentSkipListMap<>(UserIdentityComparator.INSTANCE);
            if (usersFile.exists()) {
                try {
                    String json = StreamHelper.readFile(usersFile);
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "UserIdentities json: '" + json + "' from file: " + usersFile);
                    }
                    JSONArray array = new JSONArray(json);
                    // Read last to first as in readPullingTimestamps, so for duplicate identities
                    // the earliest file_id in the array is kept.
                    for (int i = array.length() - 1; i >= 0; --i) {
                        JSONObject identity = (JSONObject) array.get(i);
                        Integer fileId = identity.getInt("file_id");
                        String uuid = identity.optString("uuid", null);
                        String passportUid = identity.optString("uid", null);
                        final UserIdentity.Builder builder = new UserIdentity.Builder()
                                .setUuid(uuid);
                        if (!TextUtils.isEmpty(passportUid)) {
                            builder.setOAuthTokenAndPassportUid("", passportUid);
                        }
                        collectedIds.put(builder.build(), fileId);
                    }
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "UserIdentities got: " + collectedIds);
                    }
                } catch (Exception ex) {
                    throw reportStorageError("HISTORY_READ_ERROR", new StorageException("Users read error", ex));
                }
            }
            return collectedIds;
        }
    }

    /**
     * Creates the file if absent, then writes the whole map as a JSON array with file_id always
     * present and uuid or uid only when non-empty.
     */
    private void writeUserIdentities(@NonNull Map<UserIdentity, Integer> userIdentities, @NonNull File usersFile) throws StorageException {
        synchronized (fileLock) {
            try {
                if (!usersFile.exists() && !usersFile.createNewFile()) {
                    throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("Users file is not created: " + usersFile));
                }
                JSONArray array = new JSONArray();
                for (Map.Entry<UserIdentity, Integer> uuid : userIdentities.entrySet()) {
                    final UserIdentity fileIdentity = uuid.getKey();
                    if (fileIdentity != null) {
                        JSONObject obj = new JSONObject();
                        obj.put("file_id", uuid.getValue());
                        if (!TextUtils.isEmpty(fileIdentity.uuid)) {
                            obj.put("uuid", fileIdentity.uuid);
                        }
                        if (!TextUtils.isEmpty(fileIdentity.passportUid)) {
                            obj.put("uid", fileIdentity.passportUid);
                        }
                        array.put(obj);
                    }
                }
                String json = array.toString();
                StreamHelper.writeFile(usersFile, json);
                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", "UserIdentities were saved: '" + userIdentities + "'\nto file: '" + usersFile + "'\nlike: " + json);
                }
            } catch (StorageException sex) {
                // The creation failure above was already reported, so it is rethrown as it is
                // instead of being wrapped and reported a second time.
                throw sex;
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("Users write error", ex));
            }
        }
    }

    /**
     * All three times are written every time, including -1 for unset ones, which
     * readUserHistoryBundle reads back as the same -1.
     */
    private void writeUserConfig(@NonNull File userDir, long migrationTime, long timestampToDeleteAll, long lastUpdateTime) throws StorageException {
        synchronized (fileLock) {
            try {
                File configFile = new File(userDir, "config");
                JSONObject configJson = new JSONObject();

                configJson.put("last_success_migration", migrationTime);
                configJson.put("timestamp_to_delete_all", timestampToDeleteAll);
                configJson.put("last_success_sync", lastUpdateTime);

                if (Log.isEnabled()) {
                    Log.d("[SSDK:FileMigrStorage]", "user config write to file: '" + configFile + "': '" + configJson + "'");
                }

                String configString = configJson.toString();
                StreamHelper.writeFile(configFile, configString);
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_WRITE_ERROR", new StorageException("user config write error: " + userDir, ex));
            }
        }
    }

    @Nullable
    private JSONObject readUserConfig(@NonNull File userDir) throws StorageException {
        synchronized (fileLock) {
            try {
                File configFile = new File(userDir, "config");
                if (configFile.exists()) {
                    String configString = StreamHelper.readFile(configFile);
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "user config read from file: '" + configFile + "': '" + configString + "'");
                    }
                    return new JSONObject(configString);
                }
                return null;
            } catch (Exception ex) {
                throw reportStorageError("HISTORY_READ_ERROR", new StorageException("user config read error: '" + userDir + "'", ex));
            }
        }
    }

    @NonNull
    @WorkerThread
    private UnixtimeSparseArray<String> readBundleFile(@NonNull File bundleFile) throws IOException {
        synchronized (fileLock) {
            UnixtimeSparseArray<String> bundle = new UnixtimeSparseArray<>();
            if (bundleFile.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(bundleFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.length() > 0) {
                            final String[] split = line.split("\t");
                            try {
                                // A line without a tab or with a non-numeric time is reported and
                                // skipped while the other lines still load; for a line with
                                // several tabs, only the text between the first and second tab
                                // becomes the value.
                                bundle.put(Long.parseLong(split[0]), split[1]);
                            } catch (Exception ex) {
                                if (eventReporter != null) {
                                    eventReporter.reportException("HISTORY_READ_ERROR",
                                            new RuntimeException(String.format("Error in reading user history " +
                                                    "for bundle item str: %s", line), ex));
                                }
                            }
                        }
                    }
                } finally {
                    StreamHelper.closeQuietly(reader);
                }
            }
            return bundle;
        }
    }

    /**
     * Overwrites the file with one line per entry in index order; an empty array deletes the file
     * instead, and a failed delete throws StorageException.
     */
    private static void writeBundleFile(@NonNull File bundleFile, @NonNull UnixtimeSparseArray<String> bundle) throws IOException, StorageException {
        synchronized (fileLock) {
            if (bundle.size() != 0) {
                BufferedWriter writer = null;
                try {
                    writer = new BufferedWriter(new FileWriter(bundleFile));
                    for (int i = 0, n = bundle.size(); i < n; ++i) {
                        writeTimestampedLine(writer, bundle.valueAt(i), bundle.keyAt(i));
                    }
                    writer.flush();
                    if (Log.isEnabled()) {
                        Log.d("[SSDK:FileMigrStorage]", "Bundle is saved to file: '" + bundleFile + "': '" + bundle + "'");
                    }
                } finally {
                    StreamHelper.closeQuietly(writer);
                }
            } else {
                if (bundleFile.exists()) {
                    if (!bundleFile.delete()) {

                        throw new StorageException("File can not be deleted: " + bundleFile);
                    }
                }
            }
        }
    }

    /**
     * Writes the time, a tab, the text and a line separator; the format has no escaping, so the
     * text must hold no tab or line break to read back unchanged.
     */
    private static void writeTimestampedLine(@NonNull BufferedWriter writer, @NonNull String str, @NonNull Long timeInMillis) throws IOException {
        writer.append(String.valueOf(timeInMillis));
        writer.append("\t");
        writer.append(str);
        writer.newLine();
    }

    @NonNull
    private List<Pair<Long, String>> readQueriesToAdd(@NonNull File queriesToAddFile) throws IOException {
        synchronized (fileLock) {
            List<Pair<Long, String>> list = new ArrayList<>();
            if (queriesToAddFile.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(queriesToAddFile));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (line.length() > 0) {
                            final String[] split = line.split("\t");
                            try {
                                list.add(new Pair<>(Long.valueOf(split[0]), split[1]));
                            } catch (Exception ex) {
                                if (eventReporter != null) {
                                    eventReporter.reportException("HISTORY_READ_ERROR",
                                            new RuntimeException(String.format("Error in reading user history " +
                                                    "for add item str: %s", line), ex));
                                }
                            }
                        }
                    }
                } finally {
                    StreamHelper.closeQuietly(reader);
                }
            }
            return list;
        }
    }

    /**
     * Writes the pairs in list order, one line each; an empty list deletes the file, and a failed
     * delete throws StorageException.
     */
    private static void writeQueriesToAdd(@NonNull File queriesToAddFile, @NonNull List<Pair<Long, String>> queriesToAdd)
            throws IOException, StorageException {
        synchronized (fileLock) {
            if (Log.isEnabled()) {
                Log.d("[SSDK:FileMigrStorage]", "save list to file " + queriesToAddFile + " " + queriesToAdd);
            }
            if (queriesToAdd.size() != 0) {
                BufferedWriter fw = null;
                try {
                    fw = new BufferedWriter(new FileWriter(queriesToAddFile));
                    for (Pair<Long, String> pair : queriesToAdd) {
                        writeTimestampedLine(fw, pair.second, pair.first);
                    }
                    fw.flush();
                } finally {
                    StreamHelper.closeQuietly(fw);
                }
            } else {
                if (queriesToAddFile.exists()) {
                    if (!queriesToAddFile.delete()) {
                        throw new StorageException("File can not be deleted: " + queriesToAddFile);
                    }
                }
            }
        }
    }
}
