/*
 * Builds a WhiteLabelLogoSlab from an Activity. get() resolves the activity from its provider on
 * each call and returns a new slab. newInstance does the same directly from an activity the caller
 * already holds, without the provider.
 */
package com.yandex.passport.internal.ui.login.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteLabelLogoSlab_Factory implements Factory<WhiteLabelLogoSlab> {
  private final Provider<Activity> activityProvider;

  public WhiteLabelLogoSlab_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public WhiteLabelLogoSlab get() {
    return newInstance(activityProvider.get());
  }

  public static WhiteLabelLogoSlab_Factory create(Provider<Activity> activityProvider) {
    return new WhiteLabelLogoSlab_Factory(activityProvider);
  }

  public static WhiteLabelLogoSlab newInstance(Activity activity) {
    return new WhiteLabelLogoSlab(activity);
  }
}
