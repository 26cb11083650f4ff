/*
 * Provides a BindingModel by resolving a BindingService and passing it to the module's
 * createBindingModel, whose result must be non-null. The BindingModel is in turn an input to the
 * BindApiImpl factory.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.impl.bind.BindingModel;
import com.yandex.xplat.payment.sdk.BindingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BindModule_ProvideCardBindingModelFactory implements Factory<BindingModel> {
  private final BindModule module;

  private final Provider<BindingService> serviceProvider;

  private BindModule_ProvideCardBindingModelFactory(BindModule module,
      Provider<BindingService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BindingModel get() {
    return provideCardBindingModel(module, serviceProvider.get());
  }

  public static BindModule_ProvideCardBindingModelFactory create(BindModule module,
      Provider<BindingService> serviceProvider) {
    return new BindModule_ProvideCardBindingModelFactory(module, serviceProvider);
  }

  public static BindingModel provideCardBindingModel(BindModule module, BindingService service) {
    // A null model from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.createBindingModel(service));
  }
}
