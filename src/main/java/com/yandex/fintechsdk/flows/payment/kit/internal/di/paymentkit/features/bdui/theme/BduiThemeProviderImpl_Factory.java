/*
 * Creates BduiThemeProviderImpl objects from AdditionalSettings and an Android Context, each read
 * from its own provider. Every get call builds a new instance, and the static newInstance lets a
 * caller that already holds both values skip the providers.
 */
package com.yandex.fintechsdk.flows.payment.kit.internal.di.paymentkit.features.bdui.theme;

import android.content.Context;

import com.yandex.fintechsdk.flows.payment.kit.api.model.AdditionalSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BduiThemeProviderImpl_Factory implements Factory<BduiThemeProviderImpl> {
  private final Provider<AdditionalSettings> settingsProvider;

  private final Provider<Context> contextProvider;

  private BduiThemeProviderImpl_Factory(Provider<AdditionalSettings> settingsProvider,
      Provider<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BduiThemeProviderImpl get() {
    // Settings are read before the context, matching the constructor's parameter order; both
    // providers are read again on every call.
    return newInstance(settingsProvider.get(), contextProvider.get());
  }

  public static BduiThemeProviderImpl_Factory create(
      Provider<AdditionalSettings> settingsProvider, Provider<Context> contextProvider) {
    return new BduiThemeProviderImpl_Factory(settingsProvider, contextProvider);
  }

  public static BduiThemeProviderImpl newInstance(AdditionalSettings settings, Context context) {
    // No caching or null check happens here, so whatever the caller passes reaches the constructor
    // as is.
    return new BduiThemeProviderImpl(settings, context);
  }
}
