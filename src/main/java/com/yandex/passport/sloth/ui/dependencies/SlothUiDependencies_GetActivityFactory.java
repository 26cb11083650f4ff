/*
 * Supplies the Activity held by a SlothUiDependencies object, asking it again on every get and
 * rejecting a null result.
 */
package com.yandex.passport.sloth.ui.dependencies;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SlothUiDependencies_GetActivityFactory implements Factory<Activity> {
  private final SlothUiDependencies dependencies;

  public SlothUiDependencies_GetActivityFactory(SlothUiDependencies dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public Activity get() {
    return provideActivity(dependencies);
  }

  public static SlothUiDependencies_GetActivityFactory create(SlothUiDependencies dependencies) {
    return new SlothUiDependencies_GetActivityFactory(dependencies);
  }

  public static Activity provideActivity(SlothUiDependencies dependencies) {
    // checkNotNullFromProvides throws when getActivity returns null, so consumers of this binding
    // never receive a null Activity.
    return Preconditions.checkNotNullFromProvides(dependencies.getActivity());
  }
}
