/*
 * Builds SlothUi objects for Dagger. Each get() takes an Activity from the stored provider and
 * passes it through newInstance, so each SlothUi is bound to whatever Activity the provider
 * returns at that moment.
 */
package com.yandex.passport.internal.sloth.ui;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothUi_Factory implements Factory<SlothUi> {
  private final Provider<Activity> activityProvider;

  public SlothUi_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public SlothUi get() {
    return newInstance(activityProvider.get());
  }

  public static SlothUi_Factory create(Provider<Activity> activityProvider) {
    return new SlothUi_Factory(activityProvider);
  }

  public static SlothUi newInstance(Activity activity) {
    return new SlothUi(activity);
  }
}
