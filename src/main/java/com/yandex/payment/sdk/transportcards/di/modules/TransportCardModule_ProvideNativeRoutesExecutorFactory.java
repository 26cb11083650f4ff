/*
 * Dagger factory that yields the NativeRoutesExecutor from TransportCardModule: get and the static
 * provideNativeRoutesExecutor both end in the module's provideRoutesExecutor call, so each get
 * makes a fresh call with no caching here.
 */
package com.yandex.payment.sdk.transportcards.di.modules;

import com.yandex.payment.sdk.route.NativeRoutesExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransportCardModule_ProvideNativeRoutesExecutorFactory implements Factory<NativeRoutesExecutor> {
  private final TransportCardModule module;

  private TransportCardModule_ProvideNativeRoutesExecutorFactory(TransportCardModule module) {
    this.module = module;
  }

  @Override
  public NativeRoutesExecutor get() {
    return provideNativeRoutesExecutor(module);
  }

  public static TransportCardModule_ProvideNativeRoutesExecutorFactory create(
      TransportCardModule module) {
    return new TransportCardModule_ProvideNativeRoutesExecutorFactory(module);
  }

  public static NativeRoutesExecutor provideNativeRoutesExecutor(TransportCardModule instance) {
    // Throws instead of returning null if the module method yields null, so a null executor fails
    // at this point rather than at an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideRoutesExecutor());
  }
}
