/*
 * Dagger factory for BaseUrlDispatcherImpl. It keeps five providers: property updater, config
 * storage, flag repository, device density and URL template repository. On each get() it resolves
 * all five and passes them, in that order, to the constructor.
 */
package com.yandex.passport.internal.network;

import com.yandex.passport.common.resources.DeviceDensityProvider;
import com.yandex.passport.internal.config.ConfigStorage;
import com.yandex.passport.internal.config.template.UrlTemplateRepository;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.properties.PropertyUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseUrlDispatcherImpl_Factory implements Factory<BaseUrlDispatcherImpl> {
  private final Provider<PropertyUpdater> updaterProvider;

  private final Provider<ConfigStorage> storageProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<DeviceDensityProvider> densityProviderProvider;

  private final Provider<UrlTemplateRepository> urlTemplateRepositoryProvider;

  /**
   * The stored providers map one-to-one onto newInstance's parameters. Adding a dependency means
   * extending the fields, this constructor, create, get and newInstance together.
   */
  public BaseUrlDispatcherImpl_Factory(Provider<PropertyUpdater> updaterProvider,
      Provider<ConfigStorage> storageProvider, Provider<FlagRepository> flagRepositoryProvider,
      Provider<DeviceDensityProvider> densityProviderProvider,
      Provider<UrlTemplateRepository> urlTemplateRepositoryProvider) {
    this.updaterProvider = updaterProvider;
    this.storageProvider = storageProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.densityProviderProvider = densityProviderProvider;
    this.urlTemplateRepositoryProvider = urlTemplateRepositoryProvider;
  }

  @Override
  public BaseUrlDispatcherImpl get() {
    // Every call resolves all five providers in declaration order and builds a fresh dispatcher.
    // This factory caches nothing, so any sharing must come from the providers themselves.
    return newInstance(updaterProvider.get(), storageProvider.get(), flagRepositoryProvider.get(), densityProviderProvider.get(), urlTemplateRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same five providers in the same order.
   */
  public static BaseUrlDispatcherImpl_Factory create(Provider<PropertyUpdater> updaterProvider,
      Provider<ConfigStorage> storageProvider, Provider<FlagRepository> flagRepositoryProvider,
      Provider<DeviceDensityProvider> densityProviderProvider,
      Provider<UrlTemplateRepository> urlTemplateRepositoryProvider) {
    return new BaseUrlDispatcherImpl_Factory(updaterProvider, storageProvider, flagRepositoryProvider, densityProviderProvider, urlTemplateRepositoryProvider);
  }

  /**
   * Constructs the dispatcher directly from resolved objects; get() funnels through here.
   */
  public static BaseUrlDispatcherImpl newInstance(PropertyUpdater updater, ConfigStorage storage,
      FlagRepository flagRepository, DeviceDensityProvider densityProvider,
      UrlTemplateRepository urlTemplateRepository) {
    return new BaseUrlDispatcherImpl(updater, storage, flagRepository, densityProvider, urlTemplateRepository);
  }
}
