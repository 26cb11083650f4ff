/*
 * Supplies WebAmUrlProvider instances for dependency injection from eight providers: the hosting
 * activity, flags, analytics, base URL dispatcher, WebAmUtils, UI language, two-factor OTP
 * provider and application details. The constructor only stores the providers. Nothing is read
 * until get(), which fetches all eight in one call and passes them to newInstance, building a new
 * object each time. The static create mirrors the constructor, and newInstance mirrors the
 * target's constructor, so either one can be built directly.
 */
package com.yandex.passport.internal.ui.domik.webam;

import com.yandex.passport.api.limited.PassportTwoFactorOtpProvider;
import com.yandex.passport.common.analytics.AnalyticsHelper;
import com.yandex.passport.internal.common.ApplicationDetailsProvider;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.network.BaseUrlDispatcher;
import com.yandex.passport.internal.ui.base.BaseBackStackActivity;
import com.yandex.passport.internal.ui.lang.UiLanguageProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAmUrlProvider_Factory implements Factory<WebAmUrlProvider> {
  /**
   * Because this is a provider, the activity is obtained when get() runs rather than captured when
   * the factory is created.
   */
  private final Provider<BaseBackStackActivity> activityProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<BaseUrlDispatcher> baseUrlDispatcherProvider;

  private final Provider<WebAmUtils> webAmUtilsProvider;

  private final Provider<UiLanguageProvider> uiLanguageProviderProvider;

  private final Provider<PassportTwoFactorOtpProvider> twoFactorOtpProviderProvider;

  private final Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider;

  public WebAmUrlProvider_Factory(Provider<BaseBackStackActivity> activityProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider, Provider<WebAmUtils> webAmUtilsProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<PassportTwoFactorOtpProvider> twoFactorOtpProviderProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
    this.activityProvider = activityProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.baseUrlDispatcherProvider = baseUrlDispatcherProvider;
    this.webAmUtilsProvider = webAmUtilsProvider;
    this.uiLanguageProviderProvider = uiLanguageProviderProvider;
    this.twoFactorOtpProviderProvider = twoFactorOtpProviderProvider;
    this.applicationDetailsProviderProvider = applicationDetailsProviderProvider;
  }

  @Override
  public WebAmUrlProvider get() {
    // The eight arguments are passed by position, so adding or reordering a constructor parameter
    // means changing this call, create and newInstance together.
    return newInstance(activityProvider.get(), flagRepositoryProvider.get(), analyticsHelperProvider.get(), baseUrlDispatcherProvider.get(), webAmUtilsProvider.get(), uiLanguageProviderProvider.get(), twoFactorOtpProviderProvider.get(), applicationDetailsProviderProvider.get());
  }

  public static WebAmUrlProvider_Factory create(
      Provider<BaseBackStackActivity> activityProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BaseUrlDispatcher> baseUrlDispatcherProvider, Provider<WebAmUtils> webAmUtilsProvider,
      Provider<UiLanguageProvider> uiLanguageProviderProvider,
      Provider<PassportTwoFactorOtpProvider> twoFactorOtpProviderProvider,
      Provider<ApplicationDetailsProvider> applicationDetailsProviderProvider) {
    return new WebAmUrlProvider_Factory(activityProvider, flagRepositoryProvider, analyticsHelperProvider, baseUrlDispatcherProvider, webAmUtilsProvider, uiLanguageProviderProvider, twoFactorOtpProviderProvider, applicationDetailsProviderProvider);
  }

  public static WebAmUrlProvider newInstance(BaseBackStackActivity activity,
      FlagRepository flagRepository, AnalyticsHelper analyticsHelper,
      BaseUrlDispatcher baseUrlDispatcher, WebAmUtils webAmUtils,
      UiLanguageProvider uiLanguageProvider, PassportTwoFactorOtpProvider twoFactorOtpProvider,
      ApplicationDetailsProvider applicationDetailsProvider) {
    return new WebAmUrlProvider(activity, flagRepository, analyticsHelper, baseUrlDispatcher, webAmUtils, uiLanguageProvider, twoFactorOtpProvider, applicationDetailsProvider);
  }
}
