/*
 * Builds a standalone voice engine on top of the given speech manager.
 */
package ru.yandex.searchlib.voice;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.speechengine.SpeechManager;

public interface StandaloneVoiceEngineFactory {

    @NonNull
    StandaloneVoiceEngine create(@NonNull SpeechManager speechManager);
}
