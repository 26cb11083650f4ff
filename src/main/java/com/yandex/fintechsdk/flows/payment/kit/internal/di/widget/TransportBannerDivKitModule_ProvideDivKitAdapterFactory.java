/*
 * Provides a DivKitAdapter by calling createDivKitAdapter on the TransportBannerDivKitModule
 * instance captured by create; get passes that module to newInstance on each call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.widget;

import com.yandex.fintechsdk.adapters.divkit.sdk.api.DivKitAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransportBannerDivKitModule_ProvideDivKitAdapterFactory implements Factory<DivKitAdapter> {
  /**
   * Holds the module object itself, not a provider, because the adapter comes from an instance
   * method of that module.
   */
  private final TransportBannerDivKitModule module;

  private TransportBannerDivKitModule_ProvideDivKitAdapterFactory(
      TransportBannerDivKitModule module) {
    this.module = module;
  }

  @Override
  public DivKitAdapter get() {
    return newInstance(module);
  }

  public static TransportBannerDivKitModule_ProvideDivKitAdapterFactory create(
      TransportBannerDivKitModule module) {
    return new TransportBannerDivKitModule_ProvideDivKitAdapterFactory(module);
  }

  public static DivKitAdapter newInstance(TransportBannerDivKitModule instance) {
    // No providers are needed because the module method takes no arguments; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createDivKitAdapter());
  }
}
