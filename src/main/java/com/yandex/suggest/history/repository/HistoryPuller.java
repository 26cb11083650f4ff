package com.yandex.suggest.history.repository;

import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.helpers.UserIdentityComparator;
import com.yandex.suggest.history.StorageException;
import com.yandex.suggest.history.model.UserHistoryBundle;
import com.yandex.suggest.history.storage.HistoryStorage;
import com.yandex.suggest.history.storage.PullingMetaStorage;
import com.yandex.suggest.utils.Log;

import java.util.Map;

/**
 * Merges search history between user identities kept in HistoryStorage. Every load, merge and save
 * runs while holding the storage object's monitor, so it cannot interleave with other code that
 * synchronizes on the same storage.
 */
public class HistoryPuller {
    private static final String TAG = "[SSDK:HistoryPuller]";

    @NonNull
    private final HistoryStorage mStorage;
    @NonNull
    private final HistoryPullingAcceptor mAcceptor;
    @NonNull
    private final PullingMetaStorage mPullingMetaStorage;

    public HistoryPuller(@NonNull HistoryStorage storage,
                         @NonNull PullingMetaStorage pullingMetaStorage, @NonNull HistoryPullingAcceptor acceptor) {
        this.mStorage = storage;
        this.mPullingMetaStorage = pullingMetaStorage;
        this.mAcceptor = acceptor;
    }

    @VisibleForTesting
    @WorkerThread
    static void mergeHistory(@NonNull UserHistoryBundle src, @NonNull UserHistoryBundle dest, long latestTimestamp) {
        final LongSparseArray<String> history = src.getHistory();
        // LongSparseArray keeps its keys in ascending order, so walking backwards goes from newest
        // to oldest. The walk stops at the first key that is not newer than the threshold.
        for (int i = history.size() - 1; i >= 0; i--) {
            final long timestamp = history.keyAt(i);
            if (timestamp <= latestTimestamp) {
                break;
            }
            dest.addQuery(history.valueAt(i), timestamp);
        }

        if (Log.isEnableLoggingMode()) {
            Log.d(TAG, "PULLER: Merged history: " + dest);
        }
    }


    /**
     * For each known identity that the acceptor admits, copies the entries added since the last
     * recorded pull into identity's history. Storage is written only if at least one copy
     * happened.
     */
    @NonNull
    private UserHistoryBundle pullFromOtherIdentities(@NonNull UserIdentity identity,
                                                      @NonNull UserHistoryBundle bundle) throws StorageException {
        // This is the map of the incoming bundle and is changed in place. The bundle may be
        // replaced below, so the map is copied into the final bundle before saving.
        final Map<UserIdentity, Long> pullingCache = bundle.getLatestPullingTimestamps();
        boolean needUpdateCache = false;

        // Запрещаем какое-либо изменения хранилища пока производим pulling
        final HistoryStorage storage = mStorage;
        // Java monitors are reentrant, so the nested lock that copyHistory takes on the same
        // storage does not block this thread.
        synchronized (storage) {
            if (Log.isEnableLoggingMode()) {
                Log.d(TAG, "PULLER: History for " + identity + " was " + bundle);
            }

            for (UserIdentity otherIdentity : mPullingMetaStorage.getUserIdentities()) {
                // A null timestamp means nothing was ever pulled from otherIdentity; it is passed
                // to the acceptor as firstSync.
                final Long oldTimestamp = pullingCache.get(otherIdentity);
                if (!mAcceptor.accept(otherIdentity, identity, oldTimestamp == null)) {
                    continue;
                }

                final UserHistoryBundle otherBundle = mStorage.loadHistory(otherIdentity);
                final long currentOtherTimestamp = otherBundle.getLastSyncTime();

                // Проверяем были-ли изменения с предыдущего pulling
                // при первом pulling для identity в кеше нет информации о последней синхронизации
                if (oldTimestamp == null || currentOtherTimestamp > oldTimestamp) {
                    // В любом случае обновляем данные в PullingCache
                    pullingCache.put(otherIdentity, currentOtherTimestamp);
                } else {
                    // The source's sync time has not advanced since the last pull, so nothing new
                    // can be copied.
                    continue;
                }

                // Исключительный случай.
                // если исторя была не случалась, то это означает, что исторя создана с нуля или была удалена,
                // хранилище всегда возвращает не-null исторю, но для текущего момента истории фактически нет,
                // поэтому убеждаемся, что было
                final long since = oldTimestamp == null ? -1 : oldTimestamp;
                // On the first pull, since is -1, so the whole history of otherIdentity is copied.
                final UserHistoryBundle newBundle = copyHistory(otherIdentity, identity, since, false);
                if (newBundle != null) {
                    if (Log.isEnableLoggingMode()) {
                        Log.d(TAG, "PULLER: History was pulled from " + otherIdentity);
                    }
                    needUpdateCache = true;
                    // copyHistory has already saved newBundle. Later iterations therefore merge
                    // into the latest stored state, not into the stale input.
                    bundle = newBundle;
                }
            }

            // When no copy succeeded, the timestamps changed in pullingCache are not saved,
            // although the returned bundle carries them.
            if (needUpdateCache) {
                // Выполняем саму запись
                bundle.getLatestPullingTimestamps().putAll(pullingCache);
                storage.saveHistory(identity, bundle);

                if (Log.isEnableLoggingMode()) {
                    Log.d(TAG, "PULLER: History was pulled to " + identity + " with " + bundle);
                }
            }
        }

        return bundle;
    }

    /**
     * Pulling общей истории из блока {@link UserIdentity}
     * по-умолчанию (когда юзер неавторизован)
     * <p>
     *
     * @param identity - идентификатор текущего пользователя
     * @param bundle   - текущая история для {@code identity}
     * @return новая история. Если история не обновлена, то будет возвращена {@code bundle}
     * @throws StorageException - ошибка работы с {@code HistoryStorage}
     */
    @NonNull
    private UserHistoryBundle pullFromDefaultIdentity(@NonNull UserIdentity identity,
                                                      @NonNull UserHistoryBundle bundle) throws StorageException {
        // Moves the whole EMPTY-identity history (threshold -1) and then deletes it from the
        // source. A null result means nothing was copied, and the input bundle is kept.
        final UserHistoryBundle newBundle = copyHistory(UserIdentity.EMPTY, identity, -1, true);
        if (newBundle != null) {
            return newBundle;
        }
        return bundle;
    }

    /**
     * Выполнение pulling-а историй между блоками с разными {@code oAuthToken}
     *
     * @param oldIdentity   - блок пользоватиля из которого будет выполняться копирование истории
     * @param newIdentity   - блок пользоваиля в котоый будет выпольнятся копирование истории
     * @param dateThreshold - дата, все запросы после которой будут скопированы в {@code newIdentity}.
     * @param deleteAfterCopy - если {@code true},то история из {@code oldIdentity} будет удалена
     * @return Результирующая история для {@code newIdentity} или null,
     * если копирование не состоялось
     * @throws StorageException - ошибка работы с {@code HistoryStorage}
     */
    @Nullable
    @VisibleForTesting
    public UserHistoryBundle copyHistory(@NonNull UserIdentity oldIdentity,
                                         @NonNull UserIdentity newIdentity,
                                         long dateThreshold,
                                         boolean deleteAfterCopy)
            throws StorageException {
        // Запрещаем какое-либо изменения хранилища пока производим copy
        final HistoryStorage storage = mStorage;
        synchronized (storage) {
            // Returns null, and writes nothing, when both identities compare equal or when either
            // one is unknown to PullingMetaStorage.
            if (UserIdentityComparator.INSTANCE.compare(oldIdentity, newIdentity) == 0) {
                // Не перекопировываем в самого себя
                Log.d(TAG, "PULLER: The same identity. Don't need copy.");
                return null;
            }

            final PullingMetaStorage metaStorage = mPullingMetaStorage;
            if (!metaStorage.hasUser(oldIdentity)) {
                if (Log.isEnableLoggingMode()) {
                    Log.d(TAG, "PULLER: Not found old user: " + oldIdentity);
                }
                return null;
            }

            if (!metaStorage.hasUser(newIdentity)) {
                if (Log.isEnableLoggingMode()) {
                    Log.d(TAG, "PULLER: Not found new user: " + newIdentity);
                }
                return null;
            }

            final UserHistoryBundle fromBundle = storage.loadHistory(oldIdentity);
            final UserHistoryBundle toBundle = storage.loadHistory(newIdentity);
            mergeHistory(fromBundle, toBundle, dateThreshold);
            // The target is saved before the source is deleted. If saveHistory throws,
            // deleteHistory never runs and the source history is kept.
            storage.saveHistory(newIdentity, toBundle);

            if (deleteAfterCopy) {
                // Помечаем что удалили все
                storage.deleteHistory(oldIdentity);
            }
            return toBundle;
        }
    }

    /**
     * Загрузка исторические запросы для {@code identity}
     *
     * @param identity - идентификатор пользователя
     * @return история поисковых запросов
     * @throws StorageException - ошибка работы с {@code HistoryStorage}
     */
    @NonNull
    @WorkerThread
    public UserHistoryBundle getHistory(@NonNull UserIdentity identity) throws StorageException {
        // Запрещаем какое-либо изменения хранилища пока отдаем историю
        final HistoryStorage storage = mStorage;
        synchronized (storage) {
            @NonNull
            final UserHistoryBundle loaded = storage.loadHistory(identity);
            // The default identity is pulled first, and its result is the input for pulling from
            // other identities. Either step may write to storage.
            final UserHistoryBundle history = pullFromDefaultIdentity(identity, loaded);
            return pullFromOtherIdentities(identity, history);
        }
    }
}
