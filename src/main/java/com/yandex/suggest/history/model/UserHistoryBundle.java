/*
 * Holds one user's search history as a time-keyed map of normalized queries, plus queues of
 * additions and deletions and a pending delete-all timestamp, all waiting to be sent to a server.
 * Export runs as a cycle. getNextQueriesToAdd and getNextQueriesToDelete hand out snapshots and
 * record in-flight markers. onMigrationFinished commits a cycle by advancing lastMigrationTime and
 * dropping the sent queue entries; onMigrationError only clears the markers, so the same work is
 * offered again. lock guards the collections and the markers.
 */
package com.yandex.suggest.history.model;

import android.util.Pair;

import androidx.annotation.AnyThread;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.helpers.TimeHelper;
import com.yandex.suggest.helpers.UnixtimeSparseArray;
import com.yandex.suggest.helpers.UserIdentityComparator;
import com.yandex.suggest.model.SuggestHelper;
import com.yandex.suggest.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class UserHistoryBundle {
    private final int maxSize; // maximum number of history entries, older ones are dropped on overflow
    @NonNull
    private final UnixtimeSparseArray<String> history;
    @NonNull
    private final Object lock = new Object();
    @NonNull
    private Map<UserIdentity, Long> latestPullingTimestamps;
    @NonNull
    private UnixtimeSparseArray<String> queriesToDelete;
    @NonNull
    private List<Pair<Long, String>> queriesToAdd;
    /**
     * For every -1 field here, -1 means unset: no delete-all queued, nothing migrated or synced,
     * or no batch in flight.
     */
    private volatile long timestampToDeleteAll = -1;
    private volatile long lastMigrationTime = -1;
    private volatile long lastSyncTime = -1;
    private volatile long lastBundleTimeStartedMigrate = -1;
    private volatile long lastDeleteKeyStartedMigrate = -1;
    private volatile int lastToAddIndexStartedMigrate = -1;

    public UserHistoryBundle(int maxSize) {
        this(new UnixtimeSparseArray<String>(),
             new UnixtimeSparseArray<String>(),
             new ArrayList<Pair<Long, String>>(),
             new ConcurrentSkipListMap<UserIdentity, Long>(UserIdentityComparator.INSTANCE),
             -1, -1, maxSize);
    }

    public UserHistoryBundle(@NonNull UnixtimeSparseArray<String> history,
                             @NonNull UnixtimeSparseArray<String> queriesToDelete,
                             @NonNull List<Pair<Long, String>> queriesToAdd,
                             @NonNull Map<UserIdentity, Long> latestPullingTimestamps,
                             long lastMigrationTime, long lastSyncTime, int maxSize) {
        this(history, queriesToDelete, queriesToAdd, latestPullingTimestamps,
             -1, lastMigrationTime, lastSyncTime, maxSize);
    }

    public UserHistoryBundle(@NonNull UnixtimeSparseArray<String> history,
                             @NonNull UnixtimeSparseArray<String> queriesToDelete,
                             @NonNull List<Pair<Long, String>> queriesToAdd,
                             @NonNull Map<UserIdentity, Long> latestPullingTimestamps,
                             long timestampToDeleteAll,
                             long lastMigrationTime, long lastSyncTime, int maxSize) {
        this.history = history;
        this.queriesToDelete = queriesToDelete;
        this.queriesToAdd = queriesToAdd;
        this.timestampToDeleteAll = timestampToDeleteAll;
        this.lastMigrationTime = lastMigrationTime;
        this.lastSyncTime = lastSyncTime;
        this.maxSize = maxSize;
        this.latestPullingTimestamps = latestPullingTimestamps;
    }

    private boolean hasPendingWork() {
        synchronized (lock) {
            // Pending work means queued additions, or a newest history key later than the last
            // migrated time.
            return !queriesToAdd.isEmpty()
                    || (!history.isEmpty() && history.getLastKey() > lastMigrationTime);
        }
    }

    /**
     * Enqueue query to delete from search history
     */
    public void enqueueDelete(long unixtime, @NonNull String query) {
        // Writes without taking lock, unlike the other queue changes.
        queriesToDelete.put(unixtime, query);
    }

    /**
     * Adds query to history with the given unixtime.
     *
     * @return unixtime the query is stored with
     */
    @WorkerThread
    public long addQuery(@NonNull String text, long unixtime) {
        // Example: text at 50 re-added at 100 while 100 is taken moves to 101, and key 50 is
        // removed. Re-added at 40, it keeps 50 and returns 50.
        text = SuggestHelper.normalizeText(text);
        long prevUnixtime = history.getKeyForValue(text);
        synchronized (lock) {
            int toDeleteIndex = queriesToDelete.indexOfValue(text);
            // A queued deletion of the same text is cancelled only if it is not part of the
            // in-flight deletion snapshot and is not later than this addition.
            if (toDeleteIndex > -1 && queriesToDelete.keyAt(toDeleteIndex) > lastDeleteKeyStartedMigrate &&
                    queriesToDelete.keyAt(toDeleteIndex) <= unixtime) {
                queriesToDelete.removeAt(toDeleteIndex);
            }
        }
        if (prevUnixtime >= unixtime) {
            return prevUnixtime;
        }

        // find place for new record
        while (history.hasKey(unixtime)) {
            unixtime++;
        }

        synchronized (lock) {
            // second check after lock acquisition to be sure that nothing was added meanwhile
            while (history.hasKey(unixtime)) {
                unixtime++;
            }

            if (prevUnixtime >= 0) {
                history.remove(prevUnixtime);
            }

            history.put(unixtime, text);

            // Example: lastMigrationTime 120 and a query stored at 101 is at or before the
            // migrated point, so it goes to queriesToAdd as well as history.
            if (unixtime > lastMigrationTime && unixtime > lastBundleTimeStartedMigrate) {
                // newer than anything migrated, will be taken from history on the next migration
            } else {
                if (Log.isEnabled()) {
                    final String errMsg = String.format("Added query (%s) with to small unixtime  (%d)", text, unixtime);
                    Log.reportIssue("[SSDK:UserHistBundle]", errMsg, new RuntimeException(errMsg));
                }
                queriesToAdd.add(new Pair<>(unixtime, text));
            }

            // check for overflow of history
            while (history.size() > maxSize) {
                final long removedUnixtime = history.keyAt(0);
                history.removeAt(0);
                final Iterator<Pair<Long, String>> queueIterator = queriesToAdd.iterator();
                while (queueIterator.hasNext()) {
                    final Pair<Long, String> item = queueIterator.next();
                    if (item.first.equals(removedUnixtime)) {
                        queueIterator.remove();
                    }
                }
            }
            return unixtime;
        }
    }

    /**
     * Adds query to history considering time as current
     */
    @WorkerThread
    public long addQueryNow(@NonNull String text) {
        // The time exceeds every existing key, so unless another thread adds meanwhile, addQuery
        // stores the text at this time and the returned value matches.
        long unixtime = TimeHelper.currentUnixTime();
        if (!history.isEmpty()) {
            unixtime = Math.max(unixtime, history.getLastKey() + 1);
        }
        addQuery(text, unixtime);
        return unixtime;
    }

    @WorkerThread
    public void onMigrationError() {
        synchronized (lock) {
            // The queues are left intact, so the next getNext calls return the same entries again.
            lastBundleTimeStartedMigrate = -1;
            lastToAddIndexStartedMigrate = -1;
            lastDeleteKeyStartedMigrate = -1;
            if (Log.isEnabled()) {
                Log.debug("[SSDK:UserHistBundle]", "bundleMigrationError " + this);
            }
        }
    }

    /**
     * Delete query entirely.
     */
    @WorkerThread
    @IntRange(from = 0)
    public long deleteSearchHistory(@NonNull String queryText, boolean matchLastBundleTime) {
        if (Log.isEnabled()) {
            Log.debug("[SSDK:UserHistBundle]", String.format("deleteSearchHistory query '%s' from %s", queryText, this));
        }

        // The text is matched as given, so callers should pass it normalized; -1 means it is not
        // in the history.
        long foundTime = history.getKeyForValue(queryText);
        if (Log.isEnabled()) {
            Log.debug("[SSDK:UserHistBundle]", String.format("found time is %s ", foundTime));
        }

        long unixtime = TimeHelper.currentUnixTime();
        synchronized (lock) {
            if (foundTime > -1) {
                history.remove(foundTime);
                final ListIterator<Pair<Long, String>> iter = queriesToAdd.listIterator();
                while (iter.hasNext()) {
                    final Pair<Long, String> pair = iter.next();
                    if (pair.second.equals(queryText)) {
                        iter.remove();
                    }
                }
            }

            if (matchLastBundleTime) {
                // Example: text not found gives foundTime -1, and an unset lastMigrationTime of -1
                // still passes, so the deletion is queued anyway. An entry newer than both points
                // was never sent, so nothing is queued for it.
                if (lastBundleTimeStartedMigrate >= foundTime || lastMigrationTime >= foundTime) {
                    // mark as deleted if it was sent in previous bundle
                    if (!queriesToDelete.isEmpty()) {
                        // Bumped past the newest queued key so this deletion sorts after any
                        // in-flight snapshot; with key 500 queued and current time 400 it gets
                        // 501.
                        unixtime = Math.max(unixtime, queriesToDelete.getLastKey() + 1);
                    }
                    queriesToDelete.put(unixtime, queryText);
                    if (Log.isEnabled()) {
                        Log.debug("[SSDK:UserHistBundle]", String.format("deleteSearchHistory enqueued %s", queriesToDelete));
                    }
                }
            }
        }
        return unixtime;
    }

    public long getLastMigrationTime() {
        return lastMigrationTime;
    }

    public void setLastMigrationTime(long lastMigrationTime) {
        this.lastMigrationTime = lastMigrationTime;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    @NonNull
    public Map<UserIdentity, Long> getLatestPullingTimestamps() {
        return latestPullingTimestamps;
    }

    /**
     * @return history added since last successful migration time together with
     * the queued additions, or null if there is nothing to add
     */
    @WorkerThread
    @Nullable
    public UnixtimeSparseArray<String> getNextQueriesToAdd() {
        UnixtimeSparseArray<String> result = null;
        // Example: history {5, 8, 12} with lastMigrationTime 8 slices history from 8 and marks 12
        // as in flight. With lastMigrationTime -1 the whole history is copied. Returns null when
        // there is nothing to add.
        if (hasPendingWork()) {
            synchronized (lock) {
                final long lastTime = history.size() == 0 ? -1 : history.getLastKey();
                if (lastTime > lastMigrationTime) {
                    result = (lastMigrationTime == -1) ? new UnixtimeSparseArray<>(history) :
                            history.sliceFromTime(lastMigrationTime, false);
                    lastBundleTimeStartedMigrate = lastTime;
                }
                // also deliver queued additions (accumulated so far in queriesToAdd collection)
                if (queriesToAdd.size() != 0) {
                    if (result == null) {
                        result = new UnixtimeSparseArray<>();
                    }
                    result.putPairs(queriesToAdd);
                    // Remembers how many queued additions went out; entries appended during the
                    // request sit after this index and survive the commit.
                    lastToAddIndexStartedMigrate = queriesToAdd.size() - 1;
                }
            }
        }
        if (Log.isEnabled()) {
            Log.debug("[SSDK:UserHistBundle]", "getNextQueriesToAdd: '" + result + "' this: " + this);
        }
        return result;
    }

    /**
     * @return mQueriesToDelete accumulated set
     */
    @Nullable
    public UnixtimeSparseArray<String> getNextQueriesToDelete() {
        UnixtimeSparseArray<String> result = null;
        synchronized (lock) {
            if (!queriesToDelete.isEmpty()) {
                // Entries queued later get larger keys, so onMigrationFinished can tell the sent
                // prefix from newer ones.
                lastDeleteKeyStartedMigrate = queriesToDelete.getLastKey();
                result = queriesToDelete.sliceFrom(0, true);
            }
        }
        if (Log.isEnabled()) {
            Log.debug("[SSDK:UserHistBundle]", "getNextQueriesToDelete: '" + result + "' this: " + this);
        }
        return result;
    }

    /**
     * @return queued additions not yet exported
     */
    @NonNull
    public List<Pair<Long, String>> getQueriesToAdd() {
        // These getters return the live collections, not copies.
        return queriesToAdd;
    }

    @NonNull
    public UnixtimeSparseArray<String> getQueriesToDelete() {
        return queriesToDelete;
    }

    /**
     * @return search history
     */
    @NonNull
    public UnixtimeSparseArray<String> getHistory() {
        return history;
    }

    public long getTimestampToDeleteAll() {
        return timestampToDeleteAll;
    }

    /**
     * @return true if synced with server within the last 60 seconds
     */
    @AnyThread
    public boolean isSyncedRecently() {
        // Uses the absolute difference, so an unset lastSyncTime of -1 gives a huge gap and reads
        // as not synced.
        long differenceSec = Math.abs(TimeHelper.currentUnixTime() - lastSyncTime);
        return differenceSec <= 60;
    }

    /**
     * Used to avoid rewriting local history with server version
     *
     * @return true if there are no local changes in search history.
     */
    public boolean canStartMigration() {
        synchronized (lock) {
            // True only with no queued deletions, no pending delete-all and no pending additions.
            return queriesToDelete.isEmpty() && timestampToDeleteAll == -1 && !hasPendingWork();
        }
    }

    /**
     * After each loop of migration, maybe last one, clear previously updated statuses
     * to make the next cycle start as fresh and update last successful migration time
     */
    @WorkerThread
    public void onMigrationFinished() {
        synchronized (lock) {
            // When no history snapshot was in flight, for example after an import or a
            // deletion-only batch, the newest history key is taken as migrated.
            lastMigrationTime = lastBundleTimeStartedMigrate == -1 ? history.getLastKey() : lastBundleTimeStartedMigrate;
            lastBundleTimeStartedMigrate = -1;

            // for pairs
            final int pairsSize = queriesToAdd.size();
            if (lastToAddIndexStartedMigrate > -1) {
                // hold only those that were not sent
                if (lastToAddIndexStartedMigrate < pairsSize - 1) {
                    // removed partially (from the beginning)
                    queriesToAdd.retainAll(queriesToAdd.subList(lastToAddIndexStartedMigrate + 1, pairsSize));
                } else {
                    // removed all (all messages before are successfully delivered)
                    queriesToAdd.clear();
                }
                lastToAddIndexStartedMigrate = -1;
            }

            if (lastDeleteKeyStartedMigrate > -1) {
                // If deletions arrived after the snapshot, only the range up to the marker key is
                // removed; otherwise the queue is emptied.
                if (queriesToDelete.getLastKey() > lastDeleteKeyStartedMigrate) {
                    queriesToDelete.removeRange(0, queriesToDelete.indexOfKey(lastDeleteKeyStartedMigrate));
                } else {
                    queriesToDelete.clear();
                }
                lastDeleteKeyStartedMigrate = -1;
            }

            if (Log.isEnabled()) {
                Log.debug("[SSDK:UserHistBundle]", "migrationFinished " + this);
            }
        }
    }

    /**
     * Clear task to delete all history for current user
     */
    public void clearTimestampToDeleteAll() {
        timestampToDeleteAll = -1;
    }

    /**
     * Set bundle state as synced or not
     */
    @WorkerThread
    public void setSynced(boolean synced) {
        // Stamps the current time, or -1, which isSyncedRecently reports as not synced.
        lastSyncTime = synced ? TimeHelper.currentUnixTime() : -1;
    }

    @Override
    @NonNull
    public String toString() {
        // Taken under lock so the printed fields come from one consistent state.
        synchronized (lock) {
            return "UserHistoryBundle{" +
                    "\nmTimestampToDeleteAll=" + timestampToDeleteAll +
                    "\n, mQueriesToDelete=" + queriesToDelete +
                    "\n, mQueriesToAdd=" + queriesToAdd +
                    "\n, mLastSuccessMigrationTime=" + lastMigrationTime +
                    "\n, mLastSuccessSyncTime=" + lastSyncTime +
                    "\n, mLastBundleTimeStartedMigrate=" + lastBundleTimeStartedMigrate +
                    "\n, mLastToAddIndexStartedMigrate=" + lastToAddIndexStartedMigrate +
                    "\n, mLastDeleteKeyStartedMigrate=" + lastDeleteKeyStartedMigrate +
                    "\n, mLatestPullingTimestamps=" + latestPullingTimestamps +
                    "\n, mHistory=" + history +
                    "\n}\n";
        }
    }

    public boolean isMigrationIdle() {
        synchronized (lock) {
            // True when no batch is in flight and local work exists; a bundle with nothing pending
            // is never idle.
            return lastBundleTimeStartedMigrate == -1 && lastDeleteKeyStartedMigrate == -1
                    && lastToAddIndexStartedMigrate == -1 && !canStartMigration();
        }
    }
}
