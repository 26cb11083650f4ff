/*
 * Persists clipboard tracking state in SharedPreferences: the last known clip's timestamp and text
 * hash, a deleted flag, a shown count and the time of the last save. saveClip chooses the change
 * test by platform: from Android O a differing stored timestamp marks a new clip, and below it a
 * differing text hash does, or any call when sameTimestampClipChanged is false. A new clip resets
 * the shown count to 0 and the deleted flag to false. One lock serialises read-then-write
 * sequences, and Java monitors are reentrant, so nested helpers re-acquire it freely. With null
 * preferences, saves return early and reads give defaults.
 */
package com.yandex.suggest.clipboard;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class ClipboardDataStorage {

    @NonNull
    private final Object lock = new Object();

    @Nullable
    private final SharedPreferences preferences;

    ClipboardDataStorage(@Nullable final SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private void saveBoolean(@NonNull final String key, final boolean value) {
        if (preferences == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    private void saveInt(@NonNull final String key, final int value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putInt(key, value).apply();
    }

    private void saveLong(@NonNull final String key, final long value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putLong(key, value).apply();
    }

    private int readInt(@NonNull final String key, final int defaultValue) {
        synchronized (lock) {
            if (preferences != null) {
                return preferences.getInt(key, defaultValue);
            }
        }
        return defaultValue;
    }

    private long readLong(@NonNull final String key, final long defaultValue) {
        synchronized (lock) {
            if (preferences != null) {
                return preferences.getLong(key, defaultValue);
            }
        }
        return defaultValue;
    }

    private void saveLastKnown(final long timestamp, final int hashCode) {
        // The deleted flag and shown count restart whenever a new clip is recorded, so counts
        // never carry over from a previous clip.
        saveBoolean("com.yandex.suggest_sdk.paste_is_deleted", false);
        saveInt("com.yandex.suggest_sdk.paste_shown_count", 0);
        saveLong("com.yandex.suggest_sdk.paste.last_known_data_timestamp", timestamp);
        saveInt("com.yandex.suggest_sdk.paste.last_known_data", hashCode);
    }

    private void saveIfChanged(final long timestamp, final int hashCode, final boolean sameTimestampClipChanged) {
        synchronized (lock) {
            if (preferences == null) {
                return;
            }

            if (sameTimestampClipChanged) {
                // Because the default is 0, a first clip whose text hash is 0, such as empty text,
                // matches it and is not saved.
                int pasteLastHash = readInt("com.yandex.suggest_sdk.paste.last_known_data", 0);

                if (pasteLastHash != hashCode) {
                    saveLastKnown(timestamp, hashCode);
                }
            } else {
                saveLastKnown(timestamp, hashCode);
            }
        }
    }

    private void saveIfTimestampChanged(final long timestamp, final int hashCode) {
        if (preferences == null) {
            return;
        }

        synchronized (lock) {
            long current = readLong("com.yandex.suggest_sdk.paste.last_known_data_timestamp", 0);
            // Example: stored 100 and a clip stamped 100 leaves the count alone, while a clip
            // stamped 200 resets it; a stored 0 and a clip stamped 0 are also skipped.
            if (current != timestamp) {
                saveLastKnown(timestamp, hashCode);
            }
        }
    }

    int getShownCount() {
        return readInt("com.yandex.suggest_sdk.paste_shown_count", 0);
    }

    long getUpdateTimestamp() {
        return readLong("com.yandex.suggest_sdk.paste_data_update_timestamp", 0);
    }

    void incrementShownCount() {
        synchronized (lock) {
            // Read and write share one lock hold, so two concurrent increments cannot both read
            // the same value.
            int currentShownCount = getShownCount();
            saveInt("com.yandex.suggest_sdk.paste_shown_count", currentShownCount + 1);
        }
    }

    void saveClip(@NonNull final ClipboardDataManager.PrimaryClip clip, final boolean sameTimestampClipChanged) {
        if (preferences == null) {
            return;
        }
        long timestamp = clip.timestamp;
        final int hashCode = clip.text.hashCode();
        synchronized (lock) {
            // on Android O and higher, updates are tracked by a change of the clip timestamp
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                saveIfTimestampChanged(timestamp, hashCode);
            } else {
                saveIfChanged(timestamp, hashCode, sameTimestampClipChanged);
            }
            // Written on every call that gets past the null check, even when no new clip was
            // recorded; ClipboardShowCounterManagerOnFinishSession compares this value to detect a
            // save in between.
            saveLong("com.yandex.suggest_sdk.paste_data_update_timestamp", System.currentTimeMillis());
        }
    }
}
