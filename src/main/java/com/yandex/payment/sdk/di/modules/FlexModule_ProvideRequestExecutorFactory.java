/*
 * Builds the RequestExecutor from an ExtendedEventReporter and the LibraryBuildConfig through
 * FlexModule.provideRequestExecutor. The factory keeps only the module and two providers. Each
 * get() reads the reporter first and the config second, then passes both through provideInstance,
 * which throws a NullPointerException rather than return null. No instance is held between calls.
 */
package com.yandex.payment.sdk.di.modules;

import com.yandex.payment.sdk.core.utils.LibraryBuildConfig;
import com.yandex.payment.sdk.flex.actions.ftrequestaction.RequestExecutor;
import com.yandex.xplat.payment.sdk.ExtendedEventReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlexModule_ProvideRequestExecutorFactory implements Factory<RequestExecutor> {
  private final FlexModule module;

  private final Provider<ExtendedEventReporter> reporterProvider;

  private final Provider<LibraryBuildConfig> configProvider;

  /**
   * The constructor is private, so create is the only way in, and create calls no provider.
   */
  private FlexModule_ProvideRequestExecutorFactory(FlexModule module,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<LibraryBuildConfig> configProvider) {
    this.module = module;
    this.reporterProvider = reporterProvider;
    this.configProvider = configProvider;
  }

  public static FlexModule_ProvideRequestExecutorFactory create(FlexModule module,
      Provider<ExtendedEventReporter> reporterProvider,
      Provider<LibraryBuildConfig> configProvider) {
    return new FlexModule_ProvideRequestExecutorFactory(module, reporterProvider, configProvider);
  }

  /**
   * The reporter-then-config order mirrors the module method's parameters.
   */
  public static RequestExecutor provideInstance(FlexModule module,
      ExtendedEventReporter reporter, LibraryBuildConfig config) {
    return Preconditions.checkNotNullFromProvides(module.provideRequestExecutor(reporter, config));
  }

  @Override
  public RequestExecutor get() {
    return provideInstance(module, reporterProvider.get(), configProvider.get());
  }
}
