/*
 * Dagger factory that supplies the module's recognition config and needs no other dependencies.
 */
package ru.yandex.rasp.recognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.recognition.screen.RecognitionConfig;

public final class RecognitionModule_ProvideRecognitionConfigFactory implements Factory<RecognitionConfig> {
    private final RecognitionModule module;

    public RecognitionModule_ProvideRecognitionConfigFactory(RecognitionModule module) {
        this.module = module;
    }

    @Override
    public RecognitionConfig get() {
        // Asks the module on every get; nothing is cached here.
        return provideRecognitionConfig(module);
    }

    public static RecognitionModule_ProvideRecognitionConfigFactory create(
            RecognitionModule module) {
        return new RecognitionModule_ProvideRecognitionConfigFactory(module);
    }

    public static RecognitionConfig provideRecognitionConfig(RecognitionModule instance) {
        // checkNotNullFromProvides throws when the module yields null.
        return Preconditions.checkNotNullFromProvides(instance.provideRecognitionConfig());
    }
}
