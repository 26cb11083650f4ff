/*
 * Supplies a CheckPaymentPollingConfig to Dagger from a LibraryBuildConfig. The factory's create
 * method stores the module and the config provider, get() resolves the config, and
 * provideCheckPaymentPollingConfig passes it to the module's createCheckPaymentPollingConfig.
 */
package com.yandex.payment.sdk.core.di.modules;

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.CheckPaymentPollingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiModule_ProvideCheckPaymentPollingConfigFactory implements Factory<CheckPaymentPollingConfig> {
  private final BaseApiModule module;

  private final Provider<LibraryBuildConfig> configProvider;

  private BaseApiModule_ProvideCheckPaymentPollingConfigFactory(BaseApiModule module,
      Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public CheckPaymentPollingConfig get() {
    // The config provider is resolved on every call, and the result is not cached here.
    return provideCheckPaymentPollingConfig(module, configProvider.get());
  }

  public static BaseApiModule_ProvideCheckPaymentPollingConfigFactory create(BaseApiModule module,
      Provider<LibraryBuildConfig> configProvider) {
    return new BaseApiModule_ProvideCheckPaymentPollingConfigFactory(module, configProvider);
  }

  public static CheckPaymentPollingConfig provideCheckPaymentPollingConfig(BaseApiModule module,
      LibraryBuildConfig config) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // missing config fails here rather than in a consumer.
    return Preconditions.checkNotNullFromProvides(module.createCheckPaymentPollingConfig(config));
  }
}
