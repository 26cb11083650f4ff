/*
 * Gives Dagger the Activity held by AuthSdkActivityModule. get() delegates to proxyGetActivity,
 * which calls the module's getActivity and passes the result through checkNotNullFromProvides, so
 * a null from the module throws instead of being injected.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthSdkActivityModule_GetActivityFactory implements Factory<Activity> {
  private final AuthSdkActivityModule module;

  public AuthSdkActivityModule_GetActivityFactory(AuthSdkActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return proxyGetActivity(module);
  }

  public static AuthSdkActivityModule_GetActivityFactory create(AuthSdkActivityModule module) {
    return new AuthSdkActivityModule_GetActivityFactory(module);
  }

  public static Activity proxyGetActivity(AuthSdkActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getActivity());
  }
}
