/*
 * Dagger factory that supplies the module's frame info recognizer. Its only dependency, the
 * delegate provider, is passed on unresolved, so the recognizer can fetch the delegate when it
 * needs it.
 */
package ru.yandex.rasp.recognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.recognition.decoder.FrameInfoRecognizer;

public final class RecognitionModule_ProvideFrameInfoRecognizerFactory implements Factory<FrameInfoRecognizer> {
    private final RecognitionModule module;

    private final Provider delegateProvider;

    public RecognitionModule_ProvideFrameInfoRecognizerFactory(
            RecognitionModule module,
            Provider delegateProvider) {
        this.module = module;
        this.delegateProvider = delegateProvider;
    }

    @Override
    public FrameInfoRecognizer get() {
        // Nothing is resolved here; the provider itself is handed to the module.
        return provideFrameInfoRecognizer(module, delegateProvider);
    }

    public static RecognitionModule_ProvideFrameInfoRecognizerFactory create(
            RecognitionModule module,
            Provider delegateProvider) {
        return new RecognitionModule_ProvideFrameInfoRecognizerFactory(module, delegateProvider);
    }

    public static FrameInfoRecognizer provideFrameInfoRecognizer(RecognitionModule instance,
            javax.inject.Provider delegateProvider) {
        // A null result from the module makes checkNotNullFromProvides throw.
        return Preconditions.checkNotNullFromProvides(instance.provideFrameInfoRecognizer(delegateProvider));
    }
}
