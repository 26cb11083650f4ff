/*
 * Builds a WaitConnectionUi from the Activity, the progress properties and the global Properties.
 * All three arrive as providers, stored by the constructor or create(), and are resolved together
 * in get(). get() forwards them to newInstance in the order the WaitConnectionUi constructor
 * expects.
 */
package com.yandex.passport.internal.ui.bouncer.loading;

import android.app.Activity;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;
import com.yandex.passport.internal.properties.Properties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaitConnectionUi_Factory implements Factory<WaitConnectionUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  /**
   * Supplies the general Properties, a separate binding from the progress properties, and both
   * reach the UI.
   */
  private final Provider<Properties> propertiesProvider;

  public WaitConnectionUi_Factory(Provider<Activity> activityProvider,
      Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      Provider<Properties> propertiesProvider) {
    this.activityProvider = activityProvider;
    this.progressPropertiesProvider = progressPropertiesProvider;
    this.propertiesProvider = propertiesProvider;
  }

  public static WaitConnectionUi_Factory create(final Provider<Activity> activityProvider,
      final Provider<ProgressPropertiesImpl> progressPropertiesProvider,
      final Provider<Properties> propertiesProvider) {
    return new WaitConnectionUi_Factory(activityProvider, progressPropertiesProvider, propertiesProvider);
  }

  public static WaitConnectionUi newInstance(final Activity activity,
      final ProgressPropertiesImpl progressProperties, final Properties properties) {
    return new WaitConnectionUi(activity, progressProperties, properties);
  }

  @Override
  public WaitConnectionUi get() {
    // A new WaitConnectionUi is constructed on every call; if any provider throws, the exception
    // propagates and no UI is returned.
    return newInstance(activityProvider.get(), progressPropertiesProvider.get(), propertiesProvider.get());
  }
}
