/*
 * Creates SendTransportBannerSaveToLocalActionHandler objects for Dagger from a
 * TransportBannerRepository provider. This is the same dependency type the banner reload handler
 * factory in this package uses. create stores the provider and get() resolves it per call.
 */
package com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner;

import com.yandex.fintechsdk.data.transport.banner.api.TransportBannerRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendTransportBannerSaveToLocalActionHandler_Factory implements Factory<com.yandex.fintechsdk.features.bdui.internal.presentation.action.transport.banner.SendTransportBannerSaveToLocalActionHandler> {
  private final Provider<TransportBannerRepository> transportBannerRepositoryProvider;

  private SendTransportBannerSaveToLocalActionHandler_Factory(
      Provider<TransportBannerRepository> transportBannerRepositoryProvider) {
    this.transportBannerRepositoryProvider = transportBannerRepositoryProvider;
  }

  @Override
  public SendTransportBannerSaveToLocalActionHandler get() {
    // Each call resolves the repository afresh and constructs a new handler, so this factory never
    // caches handlers.
    return newInstance(transportBannerRepositoryProvider.get());
  }

  public static SendTransportBannerSaveToLocalActionHandler_Factory create(
      Provider<TransportBannerRepository> transportBannerRepositoryProvider) {
    return new SendTransportBannerSaveToLocalActionHandler_Factory(transportBannerRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a repository.
   */
  public static SendTransportBannerSaveToLocalActionHandler newInstance(
      TransportBannerRepository transportBannerRepository) {
    return new SendTransportBannerSaveToLocalActionHandler(transportBannerRepository);
  }
}
