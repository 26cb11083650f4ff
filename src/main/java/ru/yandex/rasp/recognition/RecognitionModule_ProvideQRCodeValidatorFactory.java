/*
 * Dagger factory that supplies the module's QR code validator, which needs no dependencies.
 */
package ru.yandex.rasp.recognition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.yandex.rasp.recognition.decoder.IQRCodeValidator;

public final class RecognitionModule_ProvideQRCodeValidatorFactory implements Factory<IQRCodeValidator> {
    private final RecognitionModule module;

    public RecognitionModule_ProvideQRCodeValidatorFactory(RecognitionModule module) {
        this.module = module;
    }

    @Override
    public IQRCodeValidator get() {
        // Calls the module again on every get.
        return provideQrCodeValidator(module);
    }

    public static RecognitionModule_ProvideQRCodeValidatorFactory create(RecognitionModule module) {
        return new RecognitionModule_ProvideQRCodeValidatorFactory(module);
    }

    public static IQRCodeValidator provideQrCodeValidator(RecognitionModule instance) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideQrCodeValidator());
    }
}
