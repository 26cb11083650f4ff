/*
 * Dagger factory that supplies the recognition delegate. Context is resolved on each get. The
 * permission controller, QR code recognizer and barcode recognizer providers are passed on
 * unresolved, so creating the delegate does not create those objects, and the delegate can obtain
 * them later.
 */
package ru.yandex.rasp.recognition;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.recognition.decoder.IRecognitionDelegate;

public final class RecognitionModule_ProvideRecognitionDelegateFactory implements Factory<IRecognitionDelegate> {
    private final RecognitionModule module;

    private final Provider<Context> contextProvider;

    /**
     * The three raw providers below are only stored and forwarded; this factory never calls get on
     * them.
     */
    private final Provider requestPermissionControllerProvider;

    private final Provider qrCodeRecognizerProvider;

    private final Provider barcodeRecognizerProvider;

    public RecognitionModule_ProvideRecognitionDelegateFactory(
            RecognitionModule module,
            Provider<Context> contextProvider,
            Provider requestPermissionControllerProvider,
            Provider qrCodeRecognizerProvider,
            Provider barcodeRecognizerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.requestPermissionControllerProvider = requestPermissionControllerProvider;
        this.qrCodeRecognizerProvider = qrCodeRecognizerProvider;
        this.barcodeRecognizerProvider = barcodeRecognizerProvider;
    }

    @Override
    public IRecognitionDelegate get() {
        // Only contextProvider is resolved here, and the three recognizer and permission providers
        // reach the module untouched.
        return provideRecognitionDelegate(
                module,
                contextProvider.get(),
                requestPermissionControllerProvider,
                qrCodeRecognizerProvider,
                barcodeRecognizerProvider);
    }

    public static RecognitionModule_ProvideRecognitionDelegateFactory create(
            RecognitionModule module,
            Provider<Context> contextProvider,
            Provider requestPermissionControllerProvider,
            Provider qrCodeRecognizerProvider,
            Provider barcodeRecognizerProvider) {
        // Wraps the constructor with the same argument order; changing that order would mix up the
        // providers, since their raw types would not catch it.
        return new RecognitionModule_ProvideRecognitionDelegateFactory(
                module,
                contextProvider,
                requestPermissionControllerProvider,
                qrCodeRecognizerProvider,
                barcodeRecognizerProvider);
    }

    public static IRecognitionDelegate provideRecognitionDelegate(
            RecognitionModule instance, Context context,
            javax.inject.Provider requestPermissionControllerProvider,
            javax.inject.Provider qrCodeRecognizerProvider,
            javax.inject.Provider barcodeRecognizerProvider) {
        // checkNotNullFromProvides throws if the module returns a null delegate.
        return Preconditions.checkNotNullFromProvides(
                instance.provideRecognitionDelegate(
                        context,
                        requestPermissionControllerProvider,
                        qrCodeRecognizerProvider,
                        barcodeRecognizerProvider));
    }
}
