/*
 * Ids provider that prefers a uuid saved in migrated local preferences and asks the wrapped
 * provider only when none was saved.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import ru.yandex.searchlib.auth.IdsWithUserInfoWrapper;
import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.util.Log;

class StandaloneIdsProviderWrapper extends IdsWithUserInfoWrapper {

    private static final String TAG = "[SL:StandaloneIdsProvider]";

    @NonNull
    private final LocalPreferencesHelper preferencesHelper;

    @NonNull
    private final Object lock = new Object();

    /**
     * Holds the preferences uuid once loaded; it can stay null when preferences had none.
     */
    @Nullable
    private volatile String cachedUuid = null;

    /**
     * Set after the first load, so preferences are read at most once even when the stored uuid is
     * null.
     */
    private volatile boolean initialized = false;

    StandaloneIdsProviderWrapper(
            @NonNull final IdsProvider idsProvider,
            @NonNull final LocalPreferencesHelper preferencesHelper
    ) {
        super(idsProvider);

        this.preferencesHelper = preferencesHelper;
    }

    @Nullable
    @VisibleForTesting
    private String loadUuid() {
        // Double-checked locking: the volatile flag allows a lock-free fast path, and the check
        // inside the lock stops two threads from both reading preferences.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    cachedUuid = preferencesHelper.getMigratedPreferences().getUuid();
                    initialized = true;
                }
            }
        }

        return cachedUuid;
    }

    @Nullable
    @Override
    public String getUuid() {
        String result = loadUuid();

        // A saved uuid always wins; the wrapped provider is asked only when preferences gave null,
        // and its answer is not cached here.
        if (result == null) {
            result = super.getUuid();
            if (result != null) {
                Log.info(TAG, "Successfully got uuid from provider");
            } else {
                Log.info(TAG, "Provider return null uuid");
            }
        } else {
            Log.info(TAG, "Old Uuid from preferences is not null. Use it");
        }

        return result;
    }
}
