/*
 * Supplies the Merchant binding taken from UnbindingDependencies; get() resolves the dependencies
 * provider on each call and hands the result to the module's provideMerchant.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.unbinding;

import com.yandex.fintechsdk.flows.payment.kit.api.model.Merchant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UnbindingDependenciesModule_ProvideMerchantFactory implements Factory<Merchant> {
  private final Provider<UnbindingDependencies> dependenciesProvider;

  private UnbindingDependenciesModule_ProvideMerchantFactory(
      Provider<UnbindingDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public Merchant get() {
    return provideMerchant(dependenciesProvider.get());
  }

  public static UnbindingDependenciesModule_ProvideMerchantFactory create(
      Provider<UnbindingDependencies> dependenciesProvider) {
    // The constructor is private, so create is the only way to obtain a factory around a given
    // provider.
    return new UnbindingDependenciesModule_ProvideMerchantFactory(dependenciesProvider);
  }

  public static Merchant provideMerchant(UnbindingDependencies dependencies) {
    // A null Merchant from the module fails here with NullPointerException instead of reaching the
    // consumer.
    return Preconditions.checkNotNullFromProvides(UnbindingDependenciesModule.INSTANCE.provideMerchant(dependencies));
  }
}
