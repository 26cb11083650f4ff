/*
 * Voice engine that can also give out its own speech engine provider for a context, or null.
 */
package ru.yandex.searchlib.voice;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.speechengine.SpeechEngineProvider;

public interface StandaloneVoiceEngine extends VoiceEngine {

    @Nullable
    SpeechEngineProvider getSpeechEngineProvider(@NonNull Context context);
}
