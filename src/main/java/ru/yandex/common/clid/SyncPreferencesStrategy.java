/*
 * Hooks for syncing shared preferences between apps: applying them, handling a received bundle,
 * and telling whether syncing is on.
 */
package ru.yandex.common.clid;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface SyncPreferencesStrategy {

    /**
     * Shared instance that reports syncing as enabled and does nothing in its two hooks.
     */
    SyncPreferencesStrategy ENABLED = new SyncPreferencesStrategy() {
        @Override
        public void applyPreferences(@NonNull String tag, @NonNull String prefName, @NonNull CommonPreferences thisPrefs) {
        }

        @Override
        public void handleBundle(@NonNull String prefName, @NonNull Bundle bundle) {
        }

        @Override
        public boolean isEnabled() {
            return true;
        }
    };

    void applyPreferences(@NonNull String tag, @NonNull String prefName, @NonNull CommonPreferences thisPrefs);

    void handleBundle(@NonNull String prefName, @NonNull Bundle bundle);

    boolean isEnabled();
}
