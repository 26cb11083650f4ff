/*
 * Dagger factory that produces the favorites MyNativeAdLoader by passing a Context,
 * PassportInteractor, PassportBus and LocationManager to
 * AdLoaderNativeModule.provideFavoritesNativeAdLoader. The four providers are stored at
 * construction. get() resolves them in that order and hands the values to the static
 * provideFavoritesNativeAdLoader, which checks the module's result for null. The factory keeps no
 * loader instance, so every get() call asks the module to build one again.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.location.LocationManager;
import ru.yandex.rasp.util.nativead.MyNativeAdLoader;

public final class AdLoaderNativeModule_ProvideFavoritesNativeAdLoaderFactory implements Factory<MyNativeAdLoader> {
    private final AdLoaderNativeModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PassportInteractor> passportInteractorProvider;
    private final Provider<PassportBus> passportBusProvider;
    private final Provider<LocationManager> locationManagerProvider;

    public AdLoaderNativeModule_ProvideFavoritesNativeAdLoaderFactory(AdLoaderNativeModule adLoaderNativeModule, Provider<Context> provider, Provider<PassportInteractor> provider2, Provider<PassportBus> provider3, Provider<LocationManager> provider4) {
        this.module = adLoaderNativeModule;
        this.contextProvider = provider;
        this.passportInteractorProvider = provider2;
        this.passportBusProvider = provider3;
        this.locationManagerProvider = provider4;
    }

    public static AdLoaderNativeModule_ProvideFavoritesNativeAdLoaderFactory create(AdLoaderNativeModule adLoaderNativeModule, Provider<Context> provider, Provider<PassportInteractor> provider2, Provider<PassportBus> provider3, Provider<LocationManager> provider4) {
        return new AdLoaderNativeModule_ProvideFavoritesNativeAdLoaderFactory(adLoaderNativeModule, provider, provider2, provider3, provider4);
    }

    public static MyNativeAdLoader provideFavoritesNativeAdLoader(AdLoaderNativeModule adLoaderNativeModule, Context context, PassportInteractor passportInteractor, PassportBus passportBus, LocationManager locationManager) {
        MyNativeAdLoader loader = adLoaderNativeModule.provideFavoritesNativeAdLoader(context, passportInteractor, passportBus, locationManager);
        // A null loader stops here with a NullPointerException that carries this message.
        Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }

    @Override
    public MyNativeAdLoader get() {
        // Each provider is read once per call, in the same order as the module method's
        // parameters.
        return provideFavoritesNativeAdLoader(this.module, this.contextProvider.get(), this.passportInteractorProvider.get(), this.passportBusProvider.get(), this.locationManagerProvider.get());
    }
}
