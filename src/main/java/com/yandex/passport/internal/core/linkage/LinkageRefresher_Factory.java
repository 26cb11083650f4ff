/*
 * Dagger Factory that builds LinkageRefresher objects from four providers: LinkageUpdater,
 * CheckLinkageRequest, MasterCredentialsProvider and EnvironmentDataMapper. Each get() resolves
 * all four providers in constructor order and returns a new refresher, so the factory keeps no
 * instance of its own. The static create wraps providers into a factory, while newLinkageRefresher
 * accepts finished objects and skips the providers.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.data.network.CheckLinkageRequest;
import com.yandex.passport.internal.credentials.MasterCredentialsProvider;
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkageRefresher_Factory implements Factory<LinkageRefresher> {
  private final Provider<LinkageUpdater> linkageUpdaterProvider;

  private final Provider<CheckLinkageRequest> checkLinkageRequestProvider;

  /**
   * Yields the MasterCredentialsProvider object itself, not credentials; the doubled name comes
   * from wrapping a provider type in a Provider.
   */
  private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

  private final Provider<EnvironmentDataMapper> environmentDataMapperProvider;

  public LinkageRefresher_Factory(
      Provider<LinkageUpdater> linkageUpdaterProvider,
      Provider<CheckLinkageRequest> checkLinkageRequestProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    this.linkageUpdaterProvider = linkageUpdaterProvider;
    this.checkLinkageRequestProvider = checkLinkageRequestProvider;
    this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    this.environmentDataMapperProvider = environmentDataMapperProvider;
  }

  @Override
  public LinkageRefresher get() {
    // Every call builds a new refresher from freshly requested dependencies.
    return new LinkageRefresher(
        linkageUpdaterProvider.get(),
        checkLinkageRequestProvider.get(),
        masterCredentialsProviderProvider.get(),
        environmentDataMapperProvider.get());
  }

  /**
   * Only stores the providers; none is invoked until get().
   */
  public static LinkageRefresher_Factory create(
      Provider<LinkageUpdater> linkageUpdaterProvider,
      Provider<CheckLinkageRequest> checkLinkageRequestProvider,
      Provider<MasterCredentialsProvider> masterCredentialsProviderProvider,
      Provider<EnvironmentDataMapper> environmentDataMapperProvider) {
    return new LinkageRefresher_Factory(
        linkageUpdaterProvider,
        checkLinkageRequestProvider,
        masterCredentialsProviderProvider,
        environmentDataMapperProvider);
  }

  /**
   * Skips the providers and passes the given objects straight to the constructor.
   */
  public static LinkageRefresher newLinkageRefresher(
      LinkageUpdater linkageUpdater,
      CheckLinkageRequest checkLinkageRequest,
      MasterCredentialsProvider masterCredentialsProvider,
      EnvironmentDataMapper environmentDataMapper) {
    return new LinkageRefresher(
        linkageUpdater,
        checkLinkageRequest,
        masterCredentialsProvider,
        environmentDataMapper);
  }
}
