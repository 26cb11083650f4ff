/*
 * Supplies the ComponentActivity from a LoginActivityModule to dependency injection; every get
 * call reads getComponentActivity on the module afresh, with no caching in this factory.
 */
package com.yandex.passport.internal.ui.login;

import androidx.activity.ComponentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActivityModule_GetComponentActivityFactory implements Factory<ComponentActivity> {
  private final LoginActivityModule module;

  public LoginActivityModule_GetComponentActivityFactory(LoginActivityModule module) {
    this.module = module;
  }

  @Override
  public ComponentActivity get() {
    return proxyGetComponentActivity(module);
  }

  public static LoginActivityModule_GetComponentActivityFactory create(LoginActivityModule module) {
    return new LoginActivityModule_GetComponentActivityFactory(module);
  }

  public static ComponentActivity proxyGetComponentActivity(LoginActivityModule instance) {
    // checkNotNullFromComponent passes a non-null result through unchanged and throws
    // NullPointerException on null, so consumers never receive a missing activity from here.
    return Preconditions.checkNotNullFromComponent(instance.getComponentActivity());
  }
}
