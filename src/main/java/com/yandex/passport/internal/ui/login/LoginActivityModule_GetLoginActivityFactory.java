/*
 * Supplies the LoginActivity from a LoginActivityModule to dependency injection, reading
 * getLoginActivity on the stored module at each get call.
 */
package com.yandex.passport.internal.ui.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginActivityModule_GetLoginActivityFactory implements Factory<LoginActivity> {
  private final LoginActivityModule module;

  public LoginActivityModule_GetLoginActivityFactory(LoginActivityModule module) {
    this.module = module;
  }

  @Override
  public LoginActivity get() {
    return proxyGetLoginActivity(module);
  }

  public static LoginActivityModule_GetLoginActivityFactory create(LoginActivityModule module) {
    return new LoginActivityModule_GetLoginActivityFactory(module);
  }

  public static LoginActivity proxyGetLoginActivity(LoginActivityModule instance) {
    // Returns the module's value as is, or throws NullPointerException if getLoginActivity gave
    // null.
    return Preconditions.checkNotNullFromComponent(instance.getLoginActivity());
  }
}
