/*
 * Builds LoadingUi from the current Activity, the app Properties and the progress properties,
 * pulling each from its provider on every get call and passing them to the constructor through
 * newInstance. LoadingWithDelaySlab_Factory takes LoadingUi through a provider, so this factory
 * can feed it. Its progress properties provider can in turn be fed by
 * LogoutActivityModule_GetProgressPropertiesFactory, which yields the same ProgressPropertiesImpl
 * type.
 */
package com.yandex.passport.internal.ui.common;

import android.app.Activity;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingUi_Factory implements Factory<LoadingUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  public LoadingUi_Factory(Provider<Activity> activityProvider,
      Provider<Properties> propertiesProvider,
      Provider<ProgressPropertiesImpl> progressPropertiesProvider) {
    this.activityProvider = activityProvider;
    this.propertiesProvider = propertiesProvider;
    this.progressPropertiesProvider = progressPropertiesProvider;
  }

  @Override
  public LoadingUi get() {
    // The Activity is fetched first, then properties, then progress properties; an exception in
    // any one skips the later calls.
    return newInstance(activityProvider.get(), propertiesProvider.get(), progressPropertiesProvider.get());
  }

  public static LoadingUi_Factory create(Provider<Activity> activityProvider,
      Provider<Properties> propertiesProvider,
      Provider<ProgressPropertiesImpl> progressPropertiesProvider) {
    return new LoadingUi_Factory(activityProvider, propertiesProvider, progressPropertiesProvider);
  }

  public static LoadingUi newInstance(Activity activity, Properties properties,
      ProgressPropertiesImpl progressProperties) {
    return new LoadingUi(activity, properties, progressProperties);
  }
}
