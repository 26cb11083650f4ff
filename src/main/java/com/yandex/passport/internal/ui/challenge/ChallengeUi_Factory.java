/*
 * Dagger factory that builds a ChallengeUi around the Activity its single provider supplies.
 */
package com.yandex.passport.internal.ui.challenge;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChallengeUi_Factory implements Factory<ChallengeUi> {
  private final Provider<Activity> activityProvider;

  public ChallengeUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ChallengeUi get() {
    // The provider is queried on every call, and each call returns a new ChallengeUi.
    return newInstance(activityProvider.get());
  }

  public static ChallengeUi_Factory create(Provider<Activity> activityProvider) {
    return new ChallengeUi_Factory(activityProvider);
  }

  public static ChallengeUi newInstance(Activity activity) {
    return new ChallengeUi(activity);
  }
}
