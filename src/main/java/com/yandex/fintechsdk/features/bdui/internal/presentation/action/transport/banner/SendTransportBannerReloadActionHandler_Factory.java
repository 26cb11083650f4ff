/*
 * Produces SendTransportBannerReloadActionHandler objects for Dagger from a
 * TransportBannerRepository provider. create stores that provider unresolved, and get() queries it
 * once per requested handler.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner;

import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendTransportBannerReloadActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerReloadActionHandler> {
  private final Provider<TransportBannerRepository> transportBannerRepositoryProvider;

  private SendTransportBannerReloadActionHandler_Factory(
      Provider<TransportBannerRepository> transportBannerRepositoryProvider) {
    this.transportBannerRepositoryProvider = transportBannerRepositoryProvider;
  }

  @Override
  public SendTransportBannerReloadActionHandler get() {
    // The repository is looked up at request time. If the provider throws, the exception
    // propagates out of get() and no handler is created.
    return newInstance(transportBannerRepositoryProvider.get());
  }

  public static SendTransportBannerReloadActionHandler_Factory create(
      Provider<TransportBannerRepository> transportBannerRepositoryProvider) {
    return new SendTransportBannerReloadActionHandler_Factory(transportBannerRepositoryProvider);
  }

  /**
   * Builds the handler from a repository already in hand, bypassing the provider.
   */
  public static SendTransportBannerReloadActionHandler newInstance(
      TransportBannerRepository transportBannerRepository) {
    return new SendTransportBannerReloadActionHandler(transportBannerRepository);
  }
}
