/*
 * Builds AppThemeLocalStorageImpl from a Context. create wraps the provider, and get resolves a
 * Context from it on each call and builds a new storage object.
 */
package ru.yandex.rasp.core.apptheme.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppThemeLocalStorageImpl_Factory implements Factory<AppThemeLocalStorageImpl> {
  private final Provider<Context> contextProvider;

  public AppThemeLocalStorageImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppThemeLocalStorageImpl get() {
    // No result is kept, so repeated get calls give distinct instances that share only whatever
    // Context the provider returns.
    return newInstance(contextProvider.get());
  }

  public static AppThemeLocalStorageImpl_Factory create(Provider<Context> contextProvider) {
    return new AppThemeLocalStorageImpl_Factory(contextProvider);
  }

  public static AppThemeLocalStorageImpl newInstance(Context context) {
    return new AppThemeLocalStorageImpl(context);
  }
}
