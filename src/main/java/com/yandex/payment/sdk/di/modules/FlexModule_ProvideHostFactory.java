/*
 * Provides the host String that FlexModule.provideHost computes from the LibraryBuildConfig. get()
 * reads the config provider on each call and passes it to provideInstance. provideInstance throws
 * a NullPointerException when the module returns null, so consumers never receive a null host.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlexModule_ProvideHostFactory implements Factory<String> {
  private final FlexModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private FlexModule_ProvideHostFactory(FlexModule module,
      Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static FlexModule_ProvideHostFactory create(FlexModule module,
      Provider<LibraryBuildConfig> configProvider) {
    return new FlexModule_ProvideHostFactory(module, configProvider);
  }

  /**
   * Can be called directly with a known config, bypassing the provider.
   */
  public static String provideInstance(FlexModule module, LibraryBuildConfig config) {
    return Preconditions.checkNotNullFromProvides(module.provideHost(config));
  }

  @Override
  public String get() {
    return provideInstance(module, configProvider.get());
  }
}
