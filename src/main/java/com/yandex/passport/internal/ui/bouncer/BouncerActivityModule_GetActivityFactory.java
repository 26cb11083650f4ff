/*
 * Supplies the bouncer screen's Activity through Dagger: get() forwards the stored module to the
 * static getActivity, which asks the module for its activity and rejects a null result.
 */
package com.yandex.passport.internal.ui.bouncer;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BouncerActivityModule_GetActivityFactory implements Factory<Activity> {
  private final BouncerActivityModule module;

  public BouncerActivityModule_GetActivityFactory(BouncerActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return getActivity(module);
  }

  public static BouncerActivityModule_GetActivityFactory create(BouncerActivityModule module) {
    return new BouncerActivityModule_GetActivityFactory(module);
  }

  /**
   * Preconditions.checkNotNullFromProvides throws NullPointerException when the module returns
   * null, so a consumer never gets a null Activity.
   */
  public static Activity getActivity(BouncerActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
