/*
 * Supplies the Activity held by a LoginActivityModule to dependency injection, reading it from the
 * module each time get is called.
 */
package com.yandex.passport.internal.ui.login;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActivityModule_GetActivityFactory implements Factory<Activity> {
  private final LoginActivityModule module;

  public LoginActivityModule_GetActivityFactory(LoginActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return proxyGetActivity(module);
  }

  public static LoginActivityModule_GetActivityFactory create(LoginActivityModule module) {
    return new LoginActivityModule_GetActivityFactory(module);
  }

  public static Activity proxyGetActivity(LoginActivityModule instance) {
    // A null from the module's getActivity is rejected with a NullPointerException rather than
    // handed on to whatever asks for the Activity.
    return Preconditions.checkNotNullFromComponent(instance.getActivity());
  }
}
