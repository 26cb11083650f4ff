/*
 * Supplies WhiteLabelLogoSlab objects for Dagger: on each get() it reads the Activity from its
 * single provider and passes it to the WhiteLabelLogoSlab constructor.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhiteLabelLogoSlab_Factory implements Factory<WhiteLabelLogoSlab> {
  private final Provider<Activity> activityProvider;

  public WhiteLabelLogoSlab_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static WhiteLabelLogoSlab_Factory create(Provider<Activity> activityProvider) {
    return new WhiteLabelLogoSlab_Factory(activityProvider);
  }

  public static WhiteLabelLogoSlab newInstance(Activity activity) {
    return new WhiteLabelLogoSlab(activity);
  }

  @Override
  public WhiteLabelLogoSlab get() {
    // A new slab is built on every call. Whether the Activity is the same object each time depends
    // only on the provider.
    return newInstance(activityProvider.get());
  }
}
