/*
 * Dagger Factory that exposes the application context stored in the module. get() needs no
 * provider and returns the same Context on every call through provideApplicationContext.
 */
package ru.yandex.rasp.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidApplicationModule_ProvideApplicationContextFactory
    implements Factory<Context> {
  private final AndroidApplicationModule module;

  public AndroidApplicationModule_ProvideApplicationContextFactory(
      AndroidApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static AndroidApplicationModule_ProvideApplicationContextFactory create(
      AndroidApplicationModule module) {
    return new AndroidApplicationModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(AndroidApplicationModule instance) {
    // Throws NullPointerException if the module's stored context is null. That can happen only if
    // getApplicationContext() returned null when the module was built, since the field is final.
    return Preconditions.checkNotNullFromProvides(
        instance.getApplicationContext());
  }
}
