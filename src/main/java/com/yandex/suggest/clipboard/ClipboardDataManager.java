/*
 * Mirrors the device clipboard's primary clip into a persistent store so the paste suggestion can
 * be tracked against the current clipboard content. When a ClipboardManager is supplied, the
 * constructor reads the first item's text and, on API 26 and above, the clip description
 * timestamp, and wraps them in a PrimaryClip. A changed clip goes to ClipboardDataStorage. The
 * manager keeps the last accepted clip in memory and compares new reads against it, while the
 * storage applies its own persisted comparison. Show counts flow the other way: show-counter
 * managers call onPasteShown, which increments the stored count unless counting is disabled.
 */
package com.yandex.suggest.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.DeadSystemException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

public class ClipboardDataManager {

    public static final long TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(30);

    @Nullable
    private final ClipboardManager clipboardManager;
    @NonNull
    private final ClipboardDataStorage storage;

    private long timeoutMillis;
    /**
     * Zero turns off show counting in onPasteShown, and the builder's default is zero.
     */
    private int counterMode;

    @NonNull
    private PrimaryClip lastClip = PrimaryClip.EMPTY;

    @VisibleForTesting
    ClipboardDataManager(@Nullable final ClipboardManager clipboardManager,
                         @NonNull final ClipboardDataStorage storage,
                         final int counterMode,
                         final long timeoutMillis) {
        this.clipboardManager = clipboardManager;
        this.storage = storage;

        this.timeoutMillis = timeoutMillis;
        this.counterMode = counterMode;

        // syncFromClipboard is called only from this constructor, so stored state reflects the
        // clipboard at creation time; it passes true for sameTimestampClipChanged.
        if (clipboardManager != null) {
            syncFromClipboard();
        }
    }

    private boolean hasClipText(@Nullable final ClipData clipData) {
        // Only the first item is examined; a clip whose first item has null text reads as empty
        // text.
        return clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0) != null && clipData.getItemAt(0).getText() != null;
    }

    private boolean isNewerThanLast(@NonNull final PrimaryClip clip) {
        // A zero timestamp, which readPrimaryClip yields below API 26 or without a description,
        // never counts as newer, so there only a change of text triggers a save.
        return clip.timestamp != 0 && clip.timestamp > lastClip.timestamp;
    }

    private void syncFromClipboard() {
        final PrimaryClip clip = readPrimaryClip();
        // This reference check catches the shared EMPTY returned on failures; a fresh ("", 0)
        // object from a real read passes here but is dropped by isEmpty in updateClip.
        if (clip == PrimaryClip.EMPTY) {
            return;
        }
        updateClip(clip, true);
    }

    private void updateClip(@NonNull final PrimaryClip clip, final boolean sameTimestampClipChanged) {
        // skip void/trash data
        if (clip.isEmpty()) {
            return;
        }

        // Example: last is ("a", 100); ("a", 150) is newer and saved, ("a", 100) and ("a", 0) are
        // ignored, and ("b", 0) is saved because the text differs.
        if (!lastClip.text.equals(clip.text) || isNewerThanLast(clip)) {
            lastClip = clip;
            storage.saveClip(clip, sameTimestampClipChanged);
        }
    }

    public long getUpdateTimestamp() {
        return storage.getUpdateTimestamp();
    }

    @NonNull
    @VisibleForTesting
    PrimaryClip readPrimaryClip() {
        if (clipboardManager == null) {
            return PrimaryClip.EMPTY;
        }
        try {
            long timestamp = 0;
            // ClipDescription has a timestamp only from API 26, so below that the timestamp stays
            // 0.
            if (Build.VERSION.SDK_INT >= 26) {
                final ClipDescription description = clipboardManager.getPrimaryClipDescription();
                if (description != null) {
                    timestamp = description.getTimestamp();
                }
            }
            final ClipData clipData = clipboardManager.getPrimaryClip();
            final String text;
            if (hasClipText(clipData)) {
                final ClipData.Item item = clipData.getItemAt(0);
                text = item.getText().toString();
            } else {
                text = "";
            }

            return new PrimaryClip(text, timestamp);
        } catch (SecurityException se) {
            // no access to the clipboard, ignore
        } catch (RuntimeException re) {
            // DeadSystemException exists from API 24, hence the version check; a SecurityException
            // never reaches this clause because the earlier catch takes it.
            if (Build.VERSION.SDK_INT > 23 && re.getCause() instanceof DeadSystemException) {
                // clipboard service is dead, do not rethrow
                return PrimaryClip.EMPTY;
            }
            // re-throw other exceptions
            throw re;
        }

        // Reached only after a SecurityException, so a denied read looks the same as an empty
        // clipboard.
        return PrimaryClip.EMPTY;
    }

    public void onPasteShown() {
        if (counterMode == 0) {
            return;
        }
        storage.incrementShownCount();
    }

    public static class Builder {

        @Nullable
        private ClipboardManager clipboardManager;
        @Nullable
        private ClipboardDataStorage storage;

        private int counterMode = 0;
        private long timeoutSeconds = 0;

        @NonNull
        private ClipboardDataStorage createStorage(@Nullable final SharedPreferences preferences) {
            return new ClipboardDataStorage(preferences);
        }

        @NonNull
        public ClipboardDataManager build() {
            if (storage == null) {
                // A storage without SharedPreferences returns early from every save and gives
                // defaults on reads, so nothing persists.
                storage = createStorage(null);
            }
            // The builder holds the timeout in seconds and the manager in milliseconds; the
            // default 0 seconds becomes 0 ms.
            return new ClipboardDataManager(
                    clipboardManager,
                    storage,
                    counterMode,
                    TimeUnit.SECONDS.toMillis(timeoutSeconds));
        }
    }

    public static class PrimaryClip {
        /**
         * Shared sentinel for no clip; readPrimaryClip returns this exact instance on failure,
         * which syncFromClipboard tests by reference.
         */
        static final PrimaryClip EMPTY = new PrimaryClip("", 0);

        final long timestamp;

        @NonNull
        final String text;

        PrimaryClip(@NonNull final String text, final long timestamp) {
            this.text = text;
            this.timestamp = timestamp;
        }

        public boolean isEmpty() {
            // Value equality, so any clip with text "" and timestamp 0 is empty, but "" with a
            // nonzero timestamp is not.
            return EMPTY.equals(this);
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || PrimaryClip.class != o.getClass()) {
                return false;
            }

            final PrimaryClip primaryClip = (PrimaryClip)o;

            if (timestamp != primaryClip.timestamp) {
                return false;
            }
            return text.equals(primaryClip.text);
        }

        @Override
        public int hashCode() {
            int result = text.hashCode();
            result = 31 * result + (int)(timestamp ^ (timestamp >>> 32));
            return result;
        }
    }
}
