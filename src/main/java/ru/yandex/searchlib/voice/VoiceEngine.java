package ru.yandex.searchlib.voice;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Describes ways to check if voice search is available.
 */
public interface VoiceEngine {

    /**
     * Returns version of the voice engine.
     *
     * @return Voice engine version.
     */
    int getVersion();

    /**
     * Returns whether voice search is available.
     *
     * @param context Context for provider resolving
     * @return Whether voice searching functionality is available.
     */
    boolean isAvailable(@NonNull Context context);

    /**
     * Returns the engine's current state; 1 means a recognition is running.
     */
    default int getState() {
        return 0;
    }
}
