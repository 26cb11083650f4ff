/*
 * Assembles ConfigNetworkDataSource from three requesters: applink payment config, payment-kit
 * config and redirection config. The factory keeps one provider per requester, and create() is the
 * only way to build it. get() resolves the three providers in that fixed order and passes them to
 * newInstance, which calls the data source constructor. The factory caches nothing itself, so each
 * get() returns a new data source.
 */
package com.yandex.fintechsdk.data.config.impl.internal.datasources.network;

import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.applink.GetApplinkPaymentConfigRequester;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.payment.paymentkit.GetPaymentKitConfigRequester;
import com.yandex.fintechsdk.data.config.impl.internal.datasources.network.requesters.redirect.GetRedirectionConfigRequester;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigNetworkDataSource_Factory implements Factory<ConfigNetworkDataSource> {
  /**
   * The provider order in the fields, the constructor, create() and newInstance follows the data
   * source constructor's parameter order. All three types differ, so swapping two of them is
   * caught at compile time rather than mixing requesters up silently.
   */
  private final Provider<GetApplinkPaymentConfigRequester> applinkRequesterProvider;

  private final Provider<GetPaymentKitConfigRequester> paymentKitRequesterProvider;

  private final Provider<GetRedirectionConfigRequester> redirectionRequesterProvider;

  private ConfigNetworkDataSource_Factory(
      Provider<GetApplinkPaymentConfigRequester> applinkRequesterProvider,
      Provider<GetPaymentKitConfigRequester> paymentKitRequesterProvider,
      Provider<GetRedirectionConfigRequester> redirectionRequesterProvider) {
    this.applinkRequesterProvider = applinkRequesterProvider;
    this.paymentKitRequesterProvider = paymentKitRequesterProvider;
    this.redirectionRequesterProvider = redirectionRequesterProvider;
  }

  @Override
  public ConfigNetworkDataSource get() {
    // Every requester is requested from its provider on each call. Reuse of a requester across
    // data sources therefore depends only on how each provider is set up.
    return newInstance(applinkRequesterProvider.get(), paymentKitRequesterProvider.get(), redirectionRequesterProvider.get());
  }

  public static ConfigNetworkDataSource_Factory create(
      Provider<GetApplinkPaymentConfigRequester> applinkRequesterProvider,
      Provider<GetPaymentKitConfigRequester> paymentKitRequesterProvider,
      Provider<GetRedirectionConfigRequester> redirectionRequesterProvider) {
    return new ConfigNetworkDataSource_Factory(applinkRequesterProvider, paymentKitRequesterProvider, redirectionRequesterProvider);
  }

  /**
   * Shared by get() and by callers that build the three requesters themselves; it only forwards
   * them to the constructor.
   */
  public static ConfigNetworkDataSource newInstance(
      GetApplinkPaymentConfigRequester applinkRequester,
      GetPaymentKitConfigRequester paymentKitRequester,
      GetRedirectionConfigRequester redirectionRequester) {
    return new ConfigNetworkDataSource(applinkRequester, paymentKitRequester, redirectionRequester);
  }
}
