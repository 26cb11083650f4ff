/*
 * Supplies WebAmUtils instances built from a flag repository, a UI language provider and a
 * WebAmCrashDetector. The providers are kept until get() runs, which reads all three and builds a
 * new WebAmUtils through newInstance. The dependencies are therefore resolved separately for each
 * instance, not once for the factory.
 */
package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.ui.lang.UiLanguageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAmUtils_Factory implements Factory<WebAmUtils> {
  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;

  private final Provider<WebAmCrashDetector> crashDetectorProvider;

  public WebAmUtils_Factory(Provider<FlagRepository> flagRepositoryProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<WebAmCrashDetector> crashDetectorProvider) {
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.crashDetectorProvider = crashDetectorProvider;
  }

  @Override
  public WebAmUtils get() {
    // Arguments follow the constructor's order: flags, language provider, crash detector.
    return newInstance(flagRepositoryProvider.get(), uiLanguageProviderProvider.get(), crashDetectorProvider.get());
  }

  public static WebAmUtils_Factory create(Provider<FlagRepository> flagRepositoryProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<WebAmCrashDetector> crashDetectorProvider) {
    return new WebAmUtils_Factory(flagRepositoryProvider, uiLanguageProviderProvider, crashDetectorProvider);
  }

  public static WebAmUtils newInstance(FlagRepository flagRepository,
      UiLanguageProvider uiLanguageProvider, WebAmCrashDetector crashDetector) {
    return new WebAmUtils(flagRepository, uiLanguageProvider, crashDetector);
  }
}
