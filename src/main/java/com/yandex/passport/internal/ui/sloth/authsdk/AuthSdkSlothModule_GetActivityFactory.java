/*
 * Supplies the Activity held by an AuthSdkSlothModule: get() forwards to provideActivity, which
 * reads getActivity() from the module and throws rather than returning null.
 */
package com.yandex.passport.internal.ui.sloth.authsdk;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthSdkSlothModule_GetActivityFactory implements Factory<Activity> {
  private final AuthSdkSlothModule module;

  public AuthSdkSlothModule_GetActivityFactory(AuthSdkSlothModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static AuthSdkSlothModule_GetActivityFactory create(AuthSdkSlothModule module) {
    return new AuthSdkSlothModule_GetActivityFactory(module);
  }

  /**
   * Reads the module on each call; nothing is cached.
   */
  public static Activity provideActivity(AuthSdkSlothModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
