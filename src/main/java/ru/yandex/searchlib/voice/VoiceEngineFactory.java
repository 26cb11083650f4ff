/*
 * Contract for building a voice engine on top of a given speech manager.
 */
package ru.yandex.searchlib.voice;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.speechengine.SpeechManager;

public interface VoiceEngineFactory {

    @NonNull
    VoiceEngine createEngine(@NonNull SpeechManager speechManager);

}
