/*
 * Dagger Factory that asks AdLoaderNativeModule.createAdsManager for an AdsManager, fed by an
 * IMobileAdSource and a ServerSettingsBus drawn from two providers. get() resolves both providers
 * on every call and routes them through the static proxyAdsManager, which rejects a null result.
 */
package ru.yandex.rasp.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.yandex.rasp.ui.main.settings.ServerSettingsBus;
import ru.yandex.rasp.util.nativead.AdsManager;
import ru.yandex.rasp.util.nativead.IMobileAdSource;

public final class AdLoaderNativeModule_ProvideAdsManagerFactory
    implements Factory<AdsManager> {
  /**
   * Module instance whose method does the real construction; it is held directly, not through a
   * provider.
   */
  private final AdLoaderNativeModule module;

  private final Provider<IMobileAdSource> sourceProvider;

  private final Provider<ServerSettingsBus> busProvider;

  public AdLoaderNativeModule_ProvideAdsManagerFactory(
      AdLoaderNativeModule module, Provider<IMobileAdSource> sourceProvider,
      Provider<ServerSettingsBus> busProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.busProvider = busProvider;
  }

  @Override
  public AdsManager get() {
    return proxyAdsManager(module, sourceProvider.get(), busProvider.get());
  }

  public static AdLoaderNativeModule_ProvideAdsManagerFactory create(
      AdLoaderNativeModule module, Provider<IMobileAdSource> sourceProvider,
      Provider<ServerSettingsBus> busProvider) {
    return new AdLoaderNativeModule_ProvideAdsManagerFactory(module, sourceProvider, busProvider);
  }

  public static AdsManager proxyAdsManager(
      AdLoaderNativeModule instance, IMobileAdSource source, ServerSettingsBus bus) {
    // checkNotNullFromProvides throws a NullPointerException if createAdsManager returns null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(
        instance.createAdsManager(source, bus));
  }
}
