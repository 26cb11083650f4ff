/*
 * Dagger factory that supplies a list of pairs, each joining a QR recognizer with a GMS QR code
 * detector processor, as built by the module. Context is resolved on each get, while the delegate
 * provider is forwarded unresolved for the module to use.
 */
package ru.yandex.rasp.recognition;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

import kotlin.Pair;

import ru.yandex.rasp.recognition.decoder.gms.GmsQrCodeDetectorProcessor;
import ru.yandex.rasp.recognition.decoder.gms.QRRecognizer;

public final class RecognitionModule_ProvideGMSDetectorListFactory implements Factory<List<Pair<QRRecognizer, GmsQrCodeDetectorProcessor>>> {
    private final RecognitionModule module;

    private final Provider<Context> contextProvider;

    /**
     * Raw provider type that is only forwarded, never resolved here.
     */
    private final Provider delegateProvider;

    public RecognitionModule_ProvideGMSDetectorListFactory(
            RecognitionModule module,
            Provider<Context> contextProvider,
            Provider delegateProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.delegateProvider = delegateProvider;
    }

    @Override
    public List<Pair<QRRecognizer, GmsQrCodeDetectorProcessor>> get() {
        // Context is resolved now, and the delegate provider goes through as is.
        return provideGmsDetectorList(module, contextProvider.get(), delegateProvider);
    }

    public static RecognitionModule_ProvideGMSDetectorListFactory create(
            RecognitionModule module,
            Provider<Context> contextProvider,
            Provider delegateProvider) {
        return new RecognitionModule_ProvideGMSDetectorListFactory(module, contextProvider, delegateProvider);
    }

    public static List<Pair<QRRecognizer, GmsQrCodeDetectorProcessor>> provideGmsDetectorList(
            RecognitionModule instance, Context context,
            javax.inject.Provider delegateProvider) {
        // The list is returned straight from the module, without the checkNotNullFromProvides call
        // that the other factories here apply, and the module's method name differs from this
        // one's.
        return instance.provideQrDetectors(context, delegateProvider);
    }
}
