/*
 * Builds a LoadingUi from the Activity, the progress properties and the global Properties.
 * Providers for all three are stored when the factory is made and resolved only when get() runs.
 * get() then hands the values to newInstance in the same order as the LoadingUi constructor.
 */
package com.yandex.passport.internal.ui.bouncer.loading;

import android.app.Activity;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingUi_Factory implements Factory<LoadingUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  /**
   * Holds the general Properties, a separate binding from the ProgressPropertiesImpl above; the UI
   * receives both.
   */
  private final Provider<Properties> propertiesProvider;

  public LoadingUi_Factory(Provider<Activity> activityProvider,
      Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      Provider<Properties> propertiesProvider) {
    this.activityProvider = activityProvider;
    this.progressPropertiesProvider = progressPropertiesProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static LoadingUi_Factory create(final Provider<Activity> activityProvider,
      final Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      final Provider<Properties> propertiesProvider) {
    return new LoadingUi_Factory(activityProvider, progressPropertiesProvider, propertiesProvider);
  }

  public static LoadingUi newInstance(final Activity activity,
      final ProgressPropertiesImpl progressProperties, final Properties properties) {
    return new LoadingUi(activity, progressProperties, properties);
  }

  @Override
  public LoadingUi get() {
    // Each call resolves all three providers again and constructs a new LoadingUi.
    return newInstance(activityProvider.get(), progressPropertiesProvider.get(), propertiesProvider.get());
  }
}
