/*
 * Supplies SharedPreferences to Dagger by resolving a Context, passing it to
 * CoreSharedPrefsModule.INSTANCE.createSharedPrefs and rejecting a null result.
 */
package com.yandex.fintechsdk.core.sharedprefs.impl;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is taken from its provider on each call.
    return provideSharedPreferences(contextProvider.get());
  }

  public static CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory create(
      Provider<Context> contextProvider) {
    return new CoreSharedPrefsModule_ProvideSharedPreferences$impl_releaseFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if createSharedPrefs returns null, so
    // callers of get never receive null from this factory.
    return (SharedPreferences) Preconditions.checkNotNullFromProvides(CoreSharedPrefsModule.INSTANCE.createSharedPrefs(context));
  }
}
