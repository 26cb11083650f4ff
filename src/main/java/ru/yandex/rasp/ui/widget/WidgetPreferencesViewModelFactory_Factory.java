/*
 * Dagger factory for WidgetPreferencesViewModelFactory, holding providers for the Application and
 * the interactor. create wraps the providers, and get builds a factory from their current values.
 * newInstance builds one from values already in hand.
 */
package ru.yandex.rasp.ui.widget;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.yandex.rasp.interactors.WidgetPreferencesInteractor;

public final class WidgetPreferencesViewModelFactory_Factory implements Factory<WidgetPreferencesViewModelFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<WidgetPreferencesInteractor> interactorProvider;

  public WidgetPreferencesViewModelFactory_Factory(
      Provider<Application> applicationProvider,
      Provider<WidgetPreferencesInteractor> interactorProvider) {
    this.applicationProvider = applicationProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public WidgetPreferencesViewModelFactory get() {
    // Each call asks both providers again and returns a new object, so no instance is shared
    // between calls.
    return newInstance(applicationProvider.get(), interactorProvider.get());
  }

  public static WidgetPreferencesViewModelFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<WidgetPreferencesInteractor> interactorProvider) {
    return new WidgetPreferencesViewModelFactory_Factory(applicationProvider, interactorProvider);
  }

  public static WidgetPreferencesViewModelFactory newInstance(Application application,
                                                              WidgetPreferencesInteractor interactor) {
    return new WidgetPreferencesViewModelFactory(application, interactor);
  }
}
