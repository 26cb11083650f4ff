/*
 * Dagger Factory that exposes the module's stored Application. get() calls getApplication through
 * proxyApplication, so every call returns the same instance the module holds, never a new one.
 */
package ru.yandex.rasp.dagger;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidApplicationModule_ApplicationFactory
    implements Factory<Application> {
  private final AndroidApplicationModule module;

  public AndroidApplicationModule_ApplicationFactory(AndroidApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return proxyApplication(module);
  }

  public static AndroidApplicationModule_ApplicationFactory create(
      AndroidApplicationModule module) {
    return new AndroidApplicationModule_ApplicationFactory(module);
  }

  public static Application proxyApplication(AndroidApplicationModule instance) {
    // Throws NullPointerException if the module holds a null Application.
    return Preconditions.checkNotNullFromProvides(
        instance.getApplication());
  }
}
