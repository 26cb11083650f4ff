/*
 * Dagger Factory that assembles the IMobileAdSource from eight inputs: a Context, two
 * INativeAdLoader instances, a YandexAppOpenAdLoader, a YandexAdfoxInterstitialAdLoader, a
 * PassportBus, a PassportInteractor and a LocationManager. get() resolves all eight providers on
 * every call and passes them, with the module, to proxyMobileAdSource, which calls
 * createMobileAdSource and rejects a null result. Its result type is the one the ads-manager
 * factory takes from its source provider. Its loader inputs match the types that the other
 * ad-loader factories in this package return.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.util.am.PassportBus;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.appopenad.YandexAppOpenAdLoader;
import ru.yandex.rasp.util.interstitialad.YandexAdfoxInterstitialAdLoader;
import ru.yandex.rasp.util.nativead.IMobileAdSource;
import ru.yandex.rasp.util.nativead.INativeAdLoader;

public final class AdLoaderNativeModule_ProvideYandexMobileAdFactory
    implements Factory<IMobileAdSource> {
  private final AdLoaderNativeModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both loader providers share the INativeAdLoader type, so only position tells them apart:
   * favoriteLoaderProvider is the third constructor argument and tripSearchLoaderProvider the
   * fourth.
   */
  private final Provider<INativeAdLoader> favoriteLoaderProvider;

  private final Provider<INativeAdLoader> tripSearchLoaderProvider;

  private final Provider<YandexAppOpenAdLoader> appOpenLoaderProvider;

  private final Provider<YandexAdfoxInterstitialAdLoader> adfoxLoaderProvider;

  private final Provider<PassportBus> busProvider;

  private final Provider<PassportInteractor> interactorProvider;

  private final Provider<LocationManager> locationProvider;

  /**
   * Arguments are stored as given, with no null checks, so a null provider fails only when get()
   * runs.
   */
  public AdLoaderNativeModule_ProvideYandexMobileAdFactory(
      AdLoaderNativeModule module, Provider<Context> contextProvider,
      Provider<INativeAdLoader> favoriteLoaderProvider,
      Provider<INativeAdLoader> tripSearchLoaderProvider,
      Provider<YandexAppOpenAdLoader> appOpenLoaderProvider,
      Provider<YandexAdfoxInterstitialAdLoader> adfoxLoaderProvider,
      Provider<PassportBus> busProvider, Provider<PassportInteractor> interactorProvider,
      Provider<LocationManager> locationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.favoriteLoaderProvider = favoriteLoaderProvider;
    this.tripSearchLoaderProvider = tripSearchLoaderProvider;
    this.appOpenLoaderProvider = appOpenLoaderProvider;
    this.adfoxLoaderProvider = adfoxLoaderProvider;
    this.busProvider = busProvider;
    this.interactorProvider = interactorProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public IMobileAdSource get() {
    // Providers are asked left to right in declaration order. Swapping favoriteLoaderProvider and
    // tripSearchLoaderProvider in any call would still compile, yet it would hand each loader to
    // the other's role.
    return proxyMobileAdSource(module, contextProvider.get(), favoriteLoaderProvider.get(), tripSearchLoaderProvider.get(), appOpenLoaderProvider.get(), adfoxLoaderProvider.get(), busProvider.get(), interactorProvider.get(), locationProvider.get());
  }

  public static AdLoaderNativeModule_ProvideYandexMobileAdFactory create(
      AdLoaderNativeModule module, Provider<Context> contextProvider,
      Provider<INativeAdLoader> favoriteLoaderProvider,
      Provider<INativeAdLoader> tripSearchLoaderProvider,
      Provider<YandexAppOpenAdLoader> appOpenLoaderProvider,
      Provider<YandexAdfoxInterstitialAdLoader> adfoxLoaderProvider,
      Provider<PassportBus> busProvider, Provider<PassportInteractor> interactorProvider,
      Provider<LocationManager> locationProvider) {
    return new AdLoaderNativeModule_ProvideYandexMobileAdFactory(module, contextProvider, favoriteLoaderProvider, tripSearchLoaderProvider, appOpenLoaderProvider, adfoxLoaderProvider, busProvider, interactorProvider, locationProvider);
  }

  /**
   * Callers that already hold every dependency can use this without providers. The argument order
   * must match createMobileAdSource exactly, because the two loader parameters share a type.
   */
  public static IMobileAdSource proxyMobileAdSource(AdLoaderNativeModule instance, Context context,
      INativeAdLoader favoriteLoader, INativeAdLoader tripSearchLoader,
      YandexAppOpenAdLoader appOpenLoader, YandexAdfoxInterstitialAdLoader adfoxLoader,
      PassportBus bus, PassportInteractor interactor, LocationManager locationManager) {
    return Preconditions.checkNotNullFromProvides(
        instance.createMobileAdSource(context, favoriteLoader, tripSearchLoader, appOpenLoader, adfoxLoader, bus, interactor, locationManager));
  }
}
