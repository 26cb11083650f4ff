/*
 * Builds a LoadingWithBackgroundUi from the Activity, the progress properties and the global
 * Properties. The constructor and create() only store three providers; get() resolves them and
 * passes them to newInstance in the constructor's parameter order. LoadingUi and WaitConnectionUi
 * take the same three inputs, so these three factories differ only in the type they construct.
 */
package com.yandex.passport.internal.ui.bouncer.loading;

import android.app.Activity;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingWithBackgroundUi_Factory implements Factory<LoadingWithBackgroundUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  /**
   * ProgressPropertiesImpl and Properties are separate bindings; both are injected, and one cannot
   * stand in for the other here.
   */
  private final Provider<Properties> propertiesProvider;

  public LoadingWithBackgroundUi_Factory(Provider<Activity> activityProvider,
      Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      Provider<Properties> propertiesProvider) {
    this.activityProvider = activityProvider;
    this.progressPropertiesProvider = progressPropertiesProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static LoadingWithBackgroundUi_Factory create(
      final Provider<Activity> activityProvider,
      final Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      final Provider<Properties> propertiesProvider) {
    return new LoadingWithBackgroundUi_Factory(activityProvider, progressPropertiesProvider, propertiesProvider);
  }

  public static LoadingWithBackgroundUi newInstance(final Activity activity,
      final ProgressPropertiesImpl progressProperties, final Properties properties) {
    return new LoadingWithBackgroundUi(activity, progressProperties, properties);
  }

  @Override
  public LoadingWithBackgroundUi get() {
    // Returns a new instance on each call, resolving the providers in the order activity, progress
    // properties, properties.
    return newInstance(activityProvider.get(), progressPropertiesProvider.get(), propertiesProvider.get());
  }
}
