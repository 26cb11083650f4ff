/*
 * Gives Dagger the ProgressPropertiesImpl from AuthSdkActivityModule. The factory keeps the module
 * it was created with, and every get() goes through the static proxyGetProgressProperties. That
 * method asks the module anew each time and rejects a null result through
 * checkNotNullFromProvides, so whether instances are shared depends on the module.
 */
package com.yandex.passport.internal.ui.authsdk;

import com.yandex.passport.internal.properties.ProgressPropertiesImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AuthSdkActivityModule_GetProgressPropertiesFactory implements Factory<ProgressPropertiesImpl> {
  private final AuthSdkActivityModule module;

  public AuthSdkActivityModule_GetProgressPropertiesFactory(AuthSdkActivityModule module) {
    this.module = module;
  }

  @Override
  public ProgressPropertiesImpl get() {
    return proxyGetProgressProperties(module);
  }

  public static AuthSdkActivityModule_GetProgressPropertiesFactory create(
      AuthSdkActivityModule module) {
    return new AuthSdkActivityModule_GetProgressPropertiesFactory(module);
  }

  public static ProgressPropertiesImpl proxyGetProgressProperties(AuthSdkActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getProgressProperties());
  }
}
