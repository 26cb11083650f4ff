/*
 * Provides SharedPreferences for binding by resolving an Android Context and passing it to the
 * module's provideSharedPreferences. The resulting preferences are an input to the BindApiImpl
 * factory.
 */
package com.yandex.payment.sdk.core.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BindModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final BindModule module;

  private final Provider<Context> contextProvider;

  private BindModule_ProvideSharedPreferencesFactory(BindModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static BindModule_ProvideSharedPreferencesFactory create(BindModule module,
      Provider<Context> contextProvider) {
    return new BindModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(BindModule module, Context context) {
    // Rejects null preferences with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSharedPreferences(context));
  }
}
