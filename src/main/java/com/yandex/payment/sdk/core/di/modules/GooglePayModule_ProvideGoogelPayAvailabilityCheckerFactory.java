/*
 * Provides the Google Pay availability checker from an Android Context and the LibraryBuildConfig,
 * using the module's createAvailabilityChecker. The checker feeds two other factories: the payment
 * methods decorator factory and the Google Pay API factory. get() resolves both providers, and
 * provideGooglePayAvailabilityChecker rejects a null result.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.Context;

import com.yandex.payment.sdk.core.impl.google.GooglePaymentModel;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory implements Factory<GooglePaymentModel.AvailabilityChecker> {
  private final GooglePayModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  private GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory(GooglePayModule module,
      Provider<Context> contextProvider, Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public GooglePaymentModel.AvailabilityChecker get() {
    // Both providers are resolved on each call, so a new checker is requested from the module
    // every time unless it is scoped elsewhere.
    return provideGooglePayAvailabilityChecker(module, contextProvider.get(), configProvider.get());
  }

  public static GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory create(
      GooglePayModule module, Provider<Context> contextProvider,
      Provider<LibraryBuildConfig> configProvider) {
    return new GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory(module, contextProvider, configProvider);
  }

  public static GooglePaymentModel.AvailabilityChecker provideGooglePayAvailabilityChecker(
      GooglePayModule module, Context context, LibraryBuildConfig config) {
    // Throws NullPointerException if createAvailabilityChecker returns null.
    return Preconditions.checkNotNullFromProvides(module.createAvailabilityChecker(context, config));
  }
}
