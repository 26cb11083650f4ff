/*
 * Dagger factory for the trip-search MyNativeAdLoader. It forwards a Context, PassportInteractor,
 * PassportBus and LocationManager to AdLoaderNativeModule.provideTripSearchNativeAdLoader. Apart
 * from the module method it calls, it has the same shape as the favorites factory in this package:
 * it holds four providers, reads them on each get() and passes the values through a static method
 * that null-checks the result. Nothing is cached here, so repeated get() calls lead to repeated
 * module calls.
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

public final class AdLoaderNativeModule_ProvideTripSearchNativeAdLoaderFactory implements Factory<MyNativeAdLoader> {
    private final AdLoaderNativeModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PassportInteractor> passportInteractorProvider;
    private final Provider<PassportBus> passportBusProvider;
    private final Provider<LocationManager> locationManagerProvider;

    public AdLoaderNativeModule_ProvideTripSearchNativeAdLoaderFactory(AdLoaderNativeModule adLoaderNativeModule, Provider<Context> provider, Provider<PassportInteractor> provider2, Provider<PassportBus> provider3, Provider<LocationManager> provider4) {
        this.module = adLoaderNativeModule;
        this.contextProvider = provider;
        this.passportInteractorProvider = provider2;
        this.passportBusProvider = provider3;
        this.locationManagerProvider = provider4;
    }

    public static AdLoaderNativeModule_ProvideTripSearchNativeAdLoaderFactory create(AdLoaderNativeModule adLoaderNativeModule, Provider<Context> provider, Provider<PassportInteractor> provider2, Provider<PassportBus> provider3, Provider<LocationManager> provider4) {
        return new AdLoaderNativeModule_ProvideTripSearchNativeAdLoaderFactory(adLoaderNativeModule, provider, provider2, provider3, provider4);
    }

    /**
     * Can be used without providers. It takes the resolved dependencies, calls the module method
     * and returns the loader only after the null check below.
     */
    public static MyNativeAdLoader provideTripSearchNativeAdLoader(AdLoaderNativeModule adLoaderNativeModule, Context context, PassportInteractor passportInteractor, PassportBus passportBus, LocationManager locationManager) {
        MyNativeAdLoader loader = adLoaderNativeModule.provideTripSearchNativeAdLoader(context, passportInteractor, passportBus, locationManager);
        // A null from the module throws a NullPointerException with this message rather than
        // returning.
        Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }

    @Override
    public MyNativeAdLoader get() {
        // Providers are read in constructor order: context, passport interactor, passport bus,
        // then location manager.
        return provideTripSearchNativeAdLoader(this.module, this.contextProvider.get(), this.passportInteractorProvider.get(), this.passportBusProvider.get(), this.locationManagerProvider.get());
    }
}
