/*
 * Supplies a PassportAdapter by asking the module's companion to locate it through an
 * AdapterFinder; get() resolves the finder from the held provider on each call.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding.adapters.passport;

import com.yandex.finsdtechsdk.adapters.passport.sdk.api.PassportAdapter;
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PassportAdapterModule_Companion_ProvidePassportAdapterFactory implements Factory<PassportAdapter> {
  /**
   * Named moduleProvider, but it yields the AdapterFinder passed to the companion, not a module
   * instance.
   */
  private final Provider<AdapterFinder> moduleProvider;

  private PassportAdapterModule_Companion_ProvidePassportAdapterFactory(
      Provider<AdapterFinder> moduleProvider) {
    this.moduleProvider = moduleProvider;
  }

  @Override
  public PassportAdapter get() {
    return providePassportAdapter(moduleProvider.get());
  }

  public static PassportAdapterModule_Companion_ProvidePassportAdapterFactory create(
      Provider<AdapterFinder> moduleProvider) {
    return new PassportAdapterModule_Companion_ProvidePassportAdapterFactory(moduleProvider);
  }

  public static PassportAdapter providePassportAdapter(AdapterFinder module) {
    // Returned as-is: unlike the other provide methods in these factories, no not-null check wraps
    // this call.
    return PassportAdapterModule.Companion.providePassportAdapter(module);
  }
}
