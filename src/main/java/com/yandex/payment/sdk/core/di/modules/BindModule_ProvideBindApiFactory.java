/*
 * Supplies a BindApiImpl built from a BindingModel, a BindSbpTokenService, PaymentCallbacks and
 * SharedPreferences. The BindingModel and SharedPreferences are the same types that BindModule's
 * card-binding-model and shared-preferences factories produce. get() resolves the four providers
 * and passes their values to the module's createBindApi through provideBindApi, which rejects
 * null.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.SharedPreferences;

import com.yandex.payment.sdk.core.data.PaymentCallbacks;
import com.yandex.payment.sdk.core.impl.bind.BindApiImpl;
import com.yandex.payment.sdk.core.impl.bind.BindingModel;
import com.yandex.xplat.payment.sdk.BindSbpTokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BindModule_ProvideBindApiFactory implements Factory<BindApiImpl> {
  private final BindModule module;

  private final Provider<BindingModel> modelProvider;

  private final Provider<BindSbpTokenService> serviceProvider;

  private final Provider<PaymentCallbacks> callbacksProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private BindModule_ProvideBindApiFactory(BindModule module, Provider<BindingModel> modelProvider,
      Provider<BindSbpTokenService> serviceProvider,
      Provider<PaymentCallbacks> callbacksProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.serviceProvider = serviceProvider;
    this.callbacksProvider = callbacksProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BindApiImpl get() {
    // Each call resolves all providers and asks the module for a BindApiImpl again; reuse of one
    // instance depends on scoping outside this factory.
    return provideBindApi(module, modelProvider.get(), serviceProvider.get(), callbacksProvider.get(), preferencesProvider.get());
  }

  public static BindModule_ProvideBindApiFactory create(BindModule module,
      Provider<BindingModel> modelProvider, Provider<BindSbpTokenService> serviceProvider,
      Provider<PaymentCallbacks> callbacksProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new BindModule_ProvideBindApiFactory(module, modelProvider, serviceProvider, callbacksProvider, preferencesProvider);
  }

  public static BindApiImpl provideBindApi(BindModule module, BindingModel model,
      BindSbpTokenService service, PaymentCallbacks callbacks, SharedPreferences preferences) {
    // Arguments go to createBindApi in declared order; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createBindApi(model, service, callbacks, preferences));
  }
}
