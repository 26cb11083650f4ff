/*
 * Creates an ErrorSlabMessageUi from the Activity and the progress properties. Both are held as
 * providers and resolved only inside get(), which forwards them to newInstance. newInstance is the
 * plain constructor call, for callers that already hold both values.
 */
package com.yandex.passport.internal.ui.bouncer.error;

import android.app.Activity;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorSlabMessageUi_Factory implements Factory<ErrorSlabMessageUi> {
  private final Provider<Activity> activityProvider;

  private final Provider<ProgressPropertiesImpl> progressPropertiesProvider;

  public ErrorSlabMessageUi_Factory(Provider<Activity> activityProvider,
      Provider<ProgressPropertiesImpl> progressPropertiesProvider) {
    this.activityProvider = activityProvider;
    this.progressPropertiesProvider = progressPropertiesProvider;
  }

  public static ErrorSlabMessageUi_Factory create(final Provider<Activity> activityProvider,
      final Provider<ProgressPropertiesImpl> progressPropertiesProvider) {
    return new ErrorSlabMessageUi_Factory(activityProvider, progressPropertiesProvider);
  }

  public static ErrorSlabMessageUi newInstance(final Activity activity,
      final ProgressPropertiesImpl progressProperties) {
    return new ErrorSlabMessageUi(activity, progressProperties);
  }

  @Override
  public ErrorSlabMessageUi get() {
    // The activity is fetched before the progress properties, following Java's left-to-right
    // argument evaluation, and each call builds a new message UI.
    return newInstance(activityProvider.get(), progressPropertiesProvider.get());
  }
}
