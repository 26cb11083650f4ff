/*
 * Supplies Android SharedPreferences, which BaseModule.provideSharedPreferences derives from a
 * Context obtained through contextProvider on each get().
 */
package com.yandex.payment.sdk.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final BaseModule module;

  private final Provider<Context> contextProvider;

  private BaseModule_ProvideSharedPreferencesFactory(BaseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static BaseModule_ProvideSharedPreferencesFactory create(BaseModule module,
      Provider<Context> contextProvider) {
    return new BaseModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(BaseModule instance, Context context) {
    // A null from the module throws NullPointerException here. Which preferences file is opened is
    // decided by the module, not by this class.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched before the module call, so a failing context provider leaves the
    // module untouched.
    return provideSharedPreferences(module, contextProvider.get());
  }
}
