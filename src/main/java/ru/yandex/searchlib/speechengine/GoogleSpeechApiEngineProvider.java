/*
 * Lazily created singleton provider for the platform speech recognizer. It needs only the
 * record-audio permission and counts as available when some activity handles the recognize-speech
 * intent. It builds GoogleSpeechApiAdapter instances without using the ids source.
 */
package ru.yandex.searchlib.speechengine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GoogleSpeechApiEngineProvider extends BaseSpeechEngineProvider {

    /**
     * Filled once in the static block with the single record-audio entry; every getPermissionMap
     * call returns this same map.
     */
    private static final Map<String, Integer> requiredPermissions = new LinkedHashMap<>(1);

    @SuppressWarnings("FieldCanBeLocal")
    private static volatile GoogleSpeechApiEngineProvider instance;
    private static final Object lock = new Object();

    static {
        requiredPermissions.put(recordAudioPermission.first, recordAudioPermission.second);
    }

    private GoogleSpeechApiEngineProvider() {
    }

    @NonNull
    public static SpeechEngineProvider getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the locked second check stops two threads from each creating one.
        if (GoogleSpeechApiEngineProvider.instance == null) {
            synchronized (lock) {
                if (GoogleSpeechApiEngineProvider.instance == null) {
                    GoogleSpeechApiEngineProvider.instance = new GoogleSpeechApiEngineProvider();
                }
            }
        }

        return instance;
    }

    public static boolean isRecognizerAvailable(@NonNull Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Any matching activity counts; flags 0 applies no extra filtering to the query.
        return !pm.queryIntentActivities(intent, 0).isEmpty();
    }

    @Override
    @NonNull
    public final Map<String, Integer> getPermissionMap() {

        return requiredPermissions;
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        return isRecognizerAvailable(context);
    }

    @Override
    @NonNull
    public final GoogleSpeechApiAdapter createAdapter(
            @NonNull Context context,
            @Nullable String serviceUri,
            boolean debug,
            boolean partialResults,
            @NonNull IdsSource idsSource
    ) {
        // idsSource is not passed on; only the context, service URI, debug flag and
        // partial-results flag reach the adapter.
        return new GoogleSpeechApiAdapter(
                context, serviceUri, debug, partialResults
        );
    }
}
