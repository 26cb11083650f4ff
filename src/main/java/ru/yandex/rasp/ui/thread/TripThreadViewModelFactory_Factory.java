/*
 * Supplies TripThreadViewModelFactory instances to the Dagger graph. Each of the six Provider
 * fields holds one constructor dependency. get() asks every provider for a value in constructor
 * order and passes them to newInstance, which calls the constructor, so each get() returns a new
 * TripThreadViewModelFactory. create() only wraps the providers, so no dependency is read until
 * get() runs.
 */
package ru.yandex.rasp.ui.thread;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.core.location.api.LocationManager;
import ru.yandex.rasp.model.helpers.FeedbackHelper;
import ru.yandex.rasp.ui.onboarding.TipsManager;
import ru.yandex.rasp.util.NotificationHelper;
import ru.yandex.rasp.util.ServerSettingsInteractor;

public final class TripThreadViewModelFactory_Factory implements Factory<TripThreadViewModelFactory> {
  private final Provider<TripThreadInteractor> tripThreadInteractorProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<TipsManager> tipsManagerProvider;

  private final Provider<ServerSettingsInteractor> serverSettingsInteractorProvider;

  private final Provider<FeedbackHelper> feedbackHelperProvider;

  public TripThreadViewModelFactory_Factory(
      Provider<TripThreadInteractor> tripThreadInteractorProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<TipsManager> tipsManagerProvider,
      Provider<ServerSettingsInteractor> serverSettingsInteractorProvider,
      Provider<FeedbackHelper> feedbackHelperProvider) {
    this.tripThreadInteractorProvider = tripThreadInteractorProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.tipsManagerProvider = tipsManagerProvider;
    this.serverSettingsInteractorProvider = serverSettingsInteractorProvider;
    this.feedbackHelperProvider = feedbackHelperProvider;
  }

  @Override
  public TripThreadViewModelFactory get() {
    // The providers are read here rather than in the constructor. Each call therefore queries all
    // six again, in the order of the constructor parameters.
    return newInstance(tripThreadInteractorProvider.get(), locationManagerProvider.get(), notificationHelperProvider.get(), tipsManagerProvider.get(), serverSettingsInteractorProvider.get(), feedbackHelperProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called on the returned factory.
   */
  public static TripThreadViewModelFactory_Factory create(
      Provider<TripThreadInteractor> tripThreadInteractorProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<TipsManager> tipsManagerProvider,
      Provider<ServerSettingsInteractor> serverSettingsInteractorProvider,
      Provider<FeedbackHelper> feedbackHelperProvider) {
    return new TripThreadViewModelFactory_Factory(tripThreadInteractorProvider, locationManagerProvider, notificationHelperProvider, tipsManagerProvider, serverSettingsInteractorProvider, feedbackHelperProvider);
  }

  public static TripThreadViewModelFactory newInstance(
      Object tripThreadInteractor,
      LocationManager locationManager,
      NotificationHelper notificationHelper,
      TipsManager tipsManager,
      ServerSettingsInteractor serverSettingsInteractor,
      FeedbackHelper feedbackHelper) {
    // The interactor arrives typed as Object and is cast back here. Passing any other type fails
    // with a ClassCastException at this cast.
    return new TripThreadViewModelFactory((TripThreadInteractor) tripThreadInteractor, locationManager, notificationHelper, tipsManager, serverSettingsInteractor, feedbackHelper);
  }
}
