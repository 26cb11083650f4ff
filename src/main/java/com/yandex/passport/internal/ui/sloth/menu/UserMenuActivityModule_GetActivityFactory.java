/*
 * Supplies the Activity held by UserMenuActivityModule. It reads the activity from the module on
 * every get() call instead of storing it.
 */
package com.yandex.passport.internal.ui.sloth.menu;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserMenuActivityModule_GetActivityFactory implements Factory<Activity> {
  private final UserMenuActivityModule module;

  public UserMenuActivityModule_GetActivityFactory(UserMenuActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static UserMenuActivityModule_GetActivityFactory create(UserMenuActivityModule module) {
    return new UserMenuActivityModule_GetActivityFactory(module);
  }

  public static Activity provideActivity(UserMenuActivityModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if getActivity() returns null, so a
    // missing activity fails at injection time instead of later.
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
