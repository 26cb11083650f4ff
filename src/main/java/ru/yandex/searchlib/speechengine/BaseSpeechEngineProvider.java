/*
 * Base for engine providers: the permission set is the key set of getPermissionMap, and the
 * record-audio permission is shared here, paired with its rationale string resource.
 */
package ru.yandex.searchlib.speechengine;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.Set;

import ru.yandex.searchlib.speechengine.common.R;

abstract class BaseSpeechEngineProvider implements SpeechEngineProvider {

    protected static final Pair<String, Integer> recordAudioPermission =
            new Pair<>("android.permission.RECORD_AUDIO", R.string.searchlib_record_audio_permission_rationale);

    @Override
    @NonNull
    public Set<String> getPermissions() {
        return getPermissionMap().keySet();
    }

}
