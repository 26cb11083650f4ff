/*
 * Builds a GooglePayBindingModel from a PayBinding: get resolves the binding through its provider
 * and hands it to BaseModule.createGooglePayBindingModel, turning a null result into a
 * NullPointerException.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.model.GooglePayBindingModel;
import com.yandex.xplat.payment.sdk.PayBinding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideGooglePayBindingModelFactory implements Factory<GooglePayBindingModel> {
  private final BaseModule module;

  /**
   * Kept as a provider so the PayBinding is resolved only when a model is requested, not when the
   * factory is created.
   */
  private final Provider<PayBinding> bindingProvider;

  private BaseModule_ProvideGooglePayBindingModelFactory(BaseModule module,
      Provider<PayBinding> bindingProvider) {
    this.module = module;
    this.bindingProvider = bindingProvider;
  }

  @Override
  public GooglePayBindingModel get() {
    // No caching here: each call resolves a binding and asks the module again.
    return proxyProvideGooglePayBindingModel(module, bindingProvider.get());
  }

  public static BaseModule_ProvideGooglePayBindingModelFactory create(BaseModule module,
      Provider<PayBinding> bindingProvider) {
    return new BaseModule_ProvideGooglePayBindingModelFactory(module, bindingProvider);
  }

  public static GooglePayBindingModel proxyProvideGooglePayBindingModel(BaseModule instance,
      PayBinding binding) {
    return (GooglePayBindingModel) Preconditions.checkNotNullFromProvides(instance.createGooglePayBindingModel(binding));
  }
}
