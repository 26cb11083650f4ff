package ru.yandex.searchlib.speechengine;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Describes one speech engine: the permissions it needs, whether this device can run it, and how
 * to build its adapter. SpeechManager picks the first available provider.
 */
public interface SpeechEngineProvider {

    /**
     * Get permissions needed for this speech engine.
     * Map of {@link Manifest.permission} strings to {@link R.string} resources identifiers
     * with description of permission
     */
    @NonNull
    Map<String, Integer> getPermissionMap();

    /**
     * Get permissions needed for this speech engine
     * @see #getPermissionMap()
     */
    @NonNull
    Set<String> getPermissions();

    /**
     * Check if current speech engine is available on this device
     */
    boolean isAvailable(@NonNull Context context);

    /**
     * Create {@link SpeechAdapter}
     * @param context application context
     * @param serviceUri service URI — address of recognition backend to be called
     * @param debug if debug should be logged
     * @param partialResults should listener get partial results
     * @return new adapter
     */
    @NonNull
    SpeechAdapter createAdapter(
            @NonNull Context context,
            @Nullable String serviceUri,
            boolean debug,
            boolean partialResults,
            @NonNull IdsSource idsSource
    );

}
