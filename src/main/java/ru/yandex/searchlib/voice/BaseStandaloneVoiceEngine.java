/*
 * Decides whether voice search can run: it is available when the speech manager yields a provider
 * whose required permissions are all granted, or, failing that, when the subclass reports the
 * search app as installed. A null speech manager leaves only the subclass check, and the provider
 * lookup is repeated on each call rather than cached.
 */
package ru.yandex.searchlib.voice;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

import ru.yandex.searchlib.speechengine.SpeechEngineProvider;
import ru.yandex.searchlib.speechengine.SpeechManager;
import ru.yandex.searchlib.util.PermissionUtils;

public abstract class BaseStandaloneVoiceEngine implements StandaloneVoiceEngine {

    @Nullable
    private final SpeechManager speechManager;

    protected BaseStandaloneVoiceEngine(@Nullable final SpeechManager speechManager) {
        this.speechManager = speechManager;
    }

    protected abstract boolean isSearchAppInstalled(@NonNull final Context context);

    @Override
    public int getVersion() {
        return 0;
    }

    @Nullable
    @Override
    public SpeechEngineProvider getSpeechEngineProvider(@NonNull final Context context) {
        return speechManager != null ? speechManager.getAvailableProvider(context) : null;
    }

    @Override
    public boolean isAvailable(@NonNull final Context context) {
        boolean isSpeechEngineAvailable = false;
        final SpeechManager sm = speechManager;
        if (sm != null) {
            final SpeechEngineProvider provider = sm.getAvailableProvider(context);
            if (provider != null) {
                final Set<String> permissions = provider.getPermissionMap().keySet();
                // Which permission check applies depends on whether the device needs runtime
                // permission grants; the permission names checked are the keys of the provider's
                // permission map.
                isSpeechEngineAvailable = PermissionUtils.isRuntimePermissionRequired(context)
                        ? PermissionUtils.areAllPermissionsGranted(context, permissions)
                        : PermissionUtils.arePermissionsGranted(context, permissions);
            }
        }
        return isSpeechEngineAvailable || isSearchAppInstalled(context);
    }
}
