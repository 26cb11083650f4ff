/*
 * Supplies the Activity held by a StandaloneSlothModule to the dependency graph: get() forwards to
 * the static provideActivity, which reads getActivity() from the module and throws instead of
 * returning null.
 */
package com.yandex.passport.internal.ui.sloth;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StandaloneSlothModule_GetActivityFactory implements Factory<Activity> {
  private final StandaloneSlothModule module;

  public StandaloneSlothModule_GetActivityFactory(StandaloneSlothModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static StandaloneSlothModule_GetActivityFactory create(StandaloneSlothModule module) {
    return new StandaloneSlothModule_GetActivityFactory(module);
  }

  /**
   * Static so callers holding the module can skip the factory; the module is asked again on every
   * call, nothing is cached.
   */
  public static Activity provideActivity(StandaloneSlothModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
