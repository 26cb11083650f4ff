/*
 * Supplies LibraryBuildConfig from BaseModule.createLibraryBuildConfig, which takes no inputs, so
 * the factory holds only the module.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseModule_ProvideLibraryBuildConfigFactory implements Factory<LibraryBuildConfig> {
  private final BaseModule module;

  private BaseModule_ProvideLibraryBuildConfigFactory(BaseModule module) {
    this.module = module;
  }

  public static BaseModule_ProvideLibraryBuildConfigFactory create(BaseModule module) {
    return new BaseModule_ProvideLibraryBuildConfigFactory(module);
  }

  public static LibraryBuildConfig provideLibraryBuildConfig(BaseModule instance) {
    // A null from the module triggers a NullPointerException here, so null never reaches factories
    // that take a LibraryBuildConfig provider, such as the mobile backend and telemetry ones.
    return Preconditions.checkNotNullFromProvides(instance.createLibraryBuildConfig());
  }

  @Override
  public LibraryBuildConfig get() {
    return provideLibraryBuildConfig(module);
  }
}
