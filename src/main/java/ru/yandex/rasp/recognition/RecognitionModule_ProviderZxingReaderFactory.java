/*
 * Dagger factory that supplies the ZXing Reader built by the module, with no other dependencies.
 */
package ru.yandex.rasp.recognition;

import com.google.zxing.Reader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecognitionModule_ProviderZxingReaderFactory implements Factory<Reader> {
    private final RecognitionModule module;

    public RecognitionModule_ProviderZxingReaderFactory(RecognitionModule module) {
        this.module = module;
    }

    @Override
    public Reader get() {
        // Calls the module again on each get.
        return provideZxingReader(module);
    }

    public static RecognitionModule_ProviderZxingReaderFactory create(RecognitionModule module) {
        return new RecognitionModule_ProviderZxingReaderFactory(module);
    }

    public static Reader provideZxingReader(RecognitionModule instance) {
        // Throws if the module returns null instead of a Reader.
        return Preconditions.checkNotNullFromProvides(instance.provideZxingReader());
    }
}
