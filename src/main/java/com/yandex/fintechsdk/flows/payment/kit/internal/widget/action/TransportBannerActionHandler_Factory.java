/*
 * Dagger factory that builds TransportBannerActionHandler around a TransportBannerActionDelegate.
 * create() stores the delegate provider, and every get() resolves it again and constructs a new
 * handler via newInstance().
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.widget.action;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TransportBannerActionHandler_Factory implements Factory<TransportBannerActionHandler> {
  private final Provider<TransportBannerActionDelegate> delegateProvider;

  private TransportBannerActionHandler_Factory(
      Provider<TransportBannerActionDelegate> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public TransportBannerActionHandler get() {
    // The delegate is fetched on every call, so whether handlers share one delegate depends on the
    // provider passed to create().
    return newInstance(delegateProvider.get());
  }

  public static TransportBannerActionHandler_Factory create(
      Provider<TransportBannerActionDelegate> delegateProvider) {
    return new TransportBannerActionHandler_Factory(delegateProvider);
  }

  public static TransportBannerActionHandler newInstance(TransportBannerActionDelegate delegate) {
    return new TransportBannerActionHandler(delegate);
  }
}
