/*
 * Supplies two optional application ids that may be read from any thread. ConstAppIdsProvider just
 * returns the two values given to its constructor, and either of them may be null.
 */
package com.yandex.suggest;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

public interface AppIdsProvider {
    @AnyThread
    @Nullable
    String getFirstAppId();

    @AnyThread
    @Nullable
    String getSecondAppId();

    class ConstAppIdsProvider implements AppIdsProvider {
        private final String firstAppId;
        private final String secondAppId;

        public ConstAppIdsProvider(@Nullable final String appIdForAccount, @Nullable final String appIdForOauth) {
            // The account id becomes the first id and the OAuth id becomes the second.
            firstAppId = appIdForAccount;
            secondAppId = appIdForOauth;
        }

        @AnyThread
        @Nullable
        @Override
        public String getFirstAppId() {
            return firstAppId;
        }

        @AnyThread
        @Nullable
        @Override
        public String getSecondAppId() {
            return secondAppId;
        }
    }
}
