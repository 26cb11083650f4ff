/*
 * Assembles SlothInitialUrlProvider objects from eight providers: UI language, a flag repository,
 * an analytics helper, a base-URL dispatcher, an authorization-URL use case, the Sloth event
 * sender, a two-factor OTP provider and application details. The constructor and create() only
 * store these providers. get() resolves each one once, left to right, and forwards the eight
 * values to newInstance, which calls the SlothInitialUrlProvider constructor in the same order.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.ui.lang.UiLanguageProvider;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothInitialUrlProvider_Factory implements Factory<SlothInitialUrlProvider> {
  /**
   * This field lacks the Provider suffix the other fields have, but it is still a Provider that
   * yields a UiLanguageProvider, not the language provider object itself.
   */
  private final Provider<UiLanguageProvider> uiLanguageProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<GetAuthorizationUrlUseCase> authUrlUseCaseProvider;

  private final Provider<SlothEventSender> senderProvider;

  /**
   * A provider of the OTP provider. get() unwraps only this outer layer, so the
   * PassportTwoFactorOtpProvider itself is what reaches the constructor.
   */
  private final Provider<PassportTwoFactorOtpProvider> otpProviderProvider;

  private final Provider<ApplicationDetailsProvider> detailsProviderProvider;

  public SlothInitialUrlProvider_Factory(Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<GetAuthorizationUrlUseCase> authUrlUseCaseProvider,
      Provider<SlothEventSender> senderProvider,
      Provider<PassportTwoFactorOtpProvider> otpProviderProvider,
      Provider<ApplicationDetailsProvider> detailsProviderProvider) {
    this.uiLanguageProvider = uiLanguageProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.authUrlUseCaseProvider = authUrlUseCaseProvider;
    this.senderProvider = senderProvider;
    this.otpProviderProvider = otpProviderProvider;
    this.detailsProviderProvider = detailsProviderProvider;
  }

  @Override
  public SlothInitialUrlProvider get() {
    // Each call constructs a new SlothInitialUrlProvider and repeats all eight lookups. If one
    // provider throws, the later ones are skipped and nothing is built.
    return newInstance(uiLanguageProvider.get(), flagRepositoryProvider.get(), analyticsHelperProvider.get(), baseUrlDispatcherProvider.get(), authUrlUseCaseProvider.get(), senderProvider.get(), otpProviderProvider.get(), detailsProviderProvider.get());
  }

  public static SlothInitialUrlProvider_Factory create(
      Provider<UiLanguageProvider> uiLanguageProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider,
      Provider<GetAuthorizationUrlUseCase> authUrlUseCaseProvider,
      Provider<SlothEventSender> senderProvider,
      Provider<PassportTwoFactorOtpProvider> otpProviderProvider,
      Provider<ApplicationDetailsProvider> detailsProviderProvider) {
    return new SlothInitialUrlProvider_Factory(uiLanguageProvider, flagRepositoryProvider, analyticsHelperProvider, baseUrlDispatcherProvider, authUrlUseCaseProvider, senderProvider, otpProviderProvider, detailsProviderProvider);
  }

  /**
   * Builds from values that are already resolved, so callers can bypass providers entirely. get()
   * routes through here, so both paths share a single constructor call.
   */
  public static SlothInitialUrlProvider newInstance(UiLanguageProvider uiLanguageProvider,
      FlagRepository flagRepository, AnalyticsHelper analyticsHelper,
      BaseUrlDispatcher baseUrlDispatcher, GetAuthorizationUrlUseCase authUrlUseCase,
      SlothEventSender sender, PassportTwoFactorOtpProvider otpProvider,
      ApplicationDetailsProvider detailsProvider) {
    return new SlothInitialUrlProvider(uiLanguageProvider, flagRepository, analyticsHelper, baseUrlDispatcher, authUrlUseCase, sender, otpProvider, detailsProvider);
  }
}
