/*
 * Produces the LibraryBuildConfig by resolving a PaymentSdkEnvironment and passing it to the
 * module's createLibraryBuildConfig, so the config returned follows the environment supplied. The
 * factories for the polling config, NSPK backend API, card data cipher and Google Pay availability
 * checker all take a LibraryBuildConfig provider as input.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.data.PaymentSdkEnvironment;
import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiModule_ProvideLibraryBuildConfigFactory implements Factory<LibraryBuildConfig> {
  private final BaseApiModule module;

  private final Provider<PaymentSdkEnvironment> environmentProvider;

  private BaseApiModule_ProvideLibraryBuildConfigFactory(BaseApiModule module,
      Provider<PaymentSdkEnvironment> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public LibraryBuildConfig get() {
    return provideLibraryBuildConfig(module, environmentProvider.get());
  }

  public static BaseApiModule_ProvideLibraryBuildConfigFactory create(BaseApiModule module,
      Provider<PaymentSdkEnvironment> environmentProvider) {
    return new BaseApiModule_ProvideLibraryBuildConfigFactory(module, environmentProvider);
  }

  public static LibraryBuildConfig provideLibraryBuildConfig(BaseApiModule module,
      PaymentSdkEnvironment environment) {
    // A null config from the module raises NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(module.createLibraryBuildConfig(environment));
  }
}
