/*
 * Collects local search history per user into size-limited bundles. createUserBuilder makes a
 * fresh UserHistoryBuilderImpl for each user and registers it in a map sorted by
 * UserIdentityComparator. It replaces any builder for an identity that compares equal.
 * getHistories exposes that live map.
 */
package com.yandex.suggest.history;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.yandex.suggest.UserIdentity;
import com.yandex.suggest.helpers.TimeHelper;
import com.yandex.suggest.helpers.UserIdentityComparator;
import com.yandex.suggest.history.model.UserHistoryBundle;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class DefaultHistoryBuilder implements LocalHistory.HistoryBuilder {

    public static class UserHistoryBuilderImpl implements LocalHistory.UserHistoryBuilder {

        @NonNull
        private final UserHistoryBundle history;
        @IntRange(from = 0, to = 500)
        private final int maxSize;
        /**
         * Each builder keeps its own counter starting at startTimestamp, so entries added without
         * a time get distinct timestamps one second apart.
         */
        private long nextTimestamp = startTimestamp;

        UserHistoryBuilderImpl(@IntRange(from = 0, to = 500) int maxSize) {
            this.maxSize = maxSize;
            history = new UserHistoryBundle(maxSize);
        }

        @Override
        public void addEntryAt(@NonNull String query, long timestamp) {
            history.addQuery(query, timestamp);
        }

        @Override
        public void addEntry(@NonNull String query) {
            history.addQuery(query, nextTimestamp++);
        }

        @NonNull
        public UserHistoryBundle getHistory() {
            return history;
        }
    }

    @NonNull
    private final Map<UserIdentity, UserHistoryBuilderImpl> historyByUser;
    @IntRange(from = 0, to = 500)
    private final int maxSize;
    /**
     * Computed once, at class initialization, as 3600 seconds before that moment.
     */
    public static final long startTimestamp = TimeHelper.currentUnixTime() - 3600;

    public DefaultHistoryBuilder(@IntRange(from = 0) int maxSize) {
        this.maxSize = maxSize;
        // The skip list map accepts users from several threads and orders keys only through the
        // comparator, not through equals or hashCode.
        historyByUser = new ConcurrentSkipListMap<>(UserIdentityComparator.INSTANCE);
    }

    @Override
    @NonNull
    public LocalHistory.UserHistoryBuilder createUserBuilder(@NonNull UserIdentity user) {
        final UserHistoryBuilderImpl builder = new UserHistoryBuilderImpl(maxSize);
        historyByUser.put(user, builder);
        return builder;
    }

    @NonNull
    public Map<UserIdentity, UserHistoryBuilderImpl> getHistories() {
        return historyByUser;
    }
}
