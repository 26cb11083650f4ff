/*
 * Dagger factory that supplies the camera source built by the module. Context and the debug
 * feature manager are resolved when get is called. The delegate provider is passed on unresolved,
 * so the module decides whether and when to obtain the delegate.
 */
package ru.yandex.rasp.recognition;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.debugfeature.DebugFeatureManagerImpl;
import ru.yandex.rasp.recognition.camera.ICameraSource;

public final class RecognitionModule_ProvideCameraSourceFactory implements Factory<ICameraSource> {
    private final RecognitionModule module;

    private final Provider<Context> contextProvider;

    /**
     * Raw provider type; it is forwarded as is and never resolved here.
     */
    private final Provider delegateProvider;

    private final Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider;

    public RecognitionModule_ProvideCameraSourceFactory(
            RecognitionModule module,
            Provider<Context> contextProvider,
            Provider delegateProvider,
            Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.delegateProvider = delegateProvider;
        this.debugFeatureManagerProvider = debugFeatureManagerProvider;
    }

    @Override
    public ICameraSource get() {
        // Only the context and debug feature manager are resolved here, and the delegate provider
        // goes through untouched.
        return provideCameraSource(module, contextProvider.get(), delegateProvider, debugFeatureManagerProvider.get());
    }

    public static RecognitionModule_ProvideCameraSourceFactory create(
            RecognitionModule module,
            Provider<Context> contextProvider,
            Provider delegateProvider,
            Provider<DebugFeatureManagerImpl> debugFeatureManagerProvider) {
        // Only wraps the constructor; no provider is resolved at this point.
        return new RecognitionModule_ProvideCameraSourceFactory(module, contextProvider, delegateProvider, debugFeatureManagerProvider);
    }

    public static ICameraSource provideCameraSource(RecognitionModule instance, Context context,
            javax.inject.Provider delegateProvider, DebugFeatureManagerImpl debugFeatureManager) {
        // checkNotNullFromProvides throws if the module returns null instead of a camera source.
        return Preconditions.checkNotNullFromProvides(instance.provideCameraSource(context, delegateProvider, debugFeatureManager));
    }
}
