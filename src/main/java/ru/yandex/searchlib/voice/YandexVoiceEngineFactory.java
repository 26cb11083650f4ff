/*
 * Default factory: each create call wraps the speech manager in a new YandexVoiceEngine and caches
 * nothing.
 */
package ru.yandex.searchlib.voice;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.speechengine.SpeechManager;

public class YandexVoiceEngineFactory implements StandaloneVoiceEngineFactory {

    @NonNull
    @Override
    public StandaloneVoiceEngine create(@NonNull final SpeechManager speechManager) {
        return new YandexVoiceEngine(speechManager);
    }
}
