/*
 * Dagger factory that creates a new FeedbackHelper on each get call from five providers: context,
 * zone manager, passport interactor, notification helper and app info. The providers are stored at
 * construction and only resolved inside get, so each helper receives the instances the providers
 * return at that moment.
 */
package ru.yandex.rasp.model.helpers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.appinfo.api.AnalyticsAppInfo;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ZoneManager;
import ru.yandex.rasp.util.am.PassportInteractor;

public final class FeedbackHelper_Factory implements Factory<FeedbackHelper> {
  /**
   * The five provider fields map one-to-one onto the FeedbackHelper constructor parameters. Adding
   * a dependency means adding a field here, a parameter to both the constructor and create, and an
   * argument to newFeedbackHelper.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ZoneManager> zoneManagerProvider;

  private final Provider<PassportInteractor> interactorProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<AnalyticsAppInfo> appInfoProvider;

  public FeedbackHelper_Factory(
      Provider<Context> contextProvider,
      Provider<ZoneManager> zoneManagerProvider,
      Provider<PassportInteractor> interactorProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AnalyticsAppInfo> appInfoProvider) {
    this.contextProvider = contextProvider;
    this.zoneManagerProvider = zoneManagerProvider;
    this.interactorProvider = interactorProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public FeedbackHelper get() {
    // Each provider is called once per get, in the order of the FeedbackHelper constructor
    // parameters, and nothing is cached between calls.
    return newFeedbackHelper(
        contextProvider.get(),
        zoneManagerProvider.get(),
        interactorProvider.get(),
        notificationHelperProvider.get(),
        appInfoProvider.get());
  }

  public static FeedbackHelper_Factory create(
      Provider<Context> contextProvider,
      Provider<ZoneManager> zoneManagerProvider,
      Provider<PassportInteractor> interactorProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<AnalyticsAppInfo> appInfoProvider) {
    // Only wraps the providers, so creating the factory resolves no dependency.
    return new FeedbackHelper_Factory(
        contextProvider, zoneManagerProvider, interactorProvider, notificationHelperProvider,
            appInfoProvider);
  }

  /** Proxies {@link FeedbackHelper#FeedbackHelper} */
  public static FeedbackHelper newFeedbackHelper(
      Context context,
      ZoneManager zoneManager,
      PassportInteractor interactor,
      NotificationHelper notificationHelper,
      AnalyticsAppInfo appInfo) {
    return new FeedbackHelper(context, zoneManager, interactor, notificationHelper, appInfo);
  }
}
