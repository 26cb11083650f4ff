/*
 * Builds GeneralAppInfoImpl from a Context. get asks the stored provider for a Context on each
 * call and hands it to newInstance, so each call yields a new object.
 */
package ru.yandex.rasp.core.appinfo.impl;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeneralAppInfoImpl_Factory implements Factory<GeneralAppInfoImpl> {
  private final Provider<Context> contextProvider;

  public GeneralAppInfoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralAppInfoImpl get() {
    return newInstance(contextProvider.get());
  }

  public static GeneralAppInfoImpl_Factory create(Provider<Context> contextProvider) {
    return new GeneralAppInfoImpl_Factory(contextProvider);
  }

  /**
   * A static entry point that bypasses providers, for callers that already hold a Context.
   */
  public static GeneralAppInfoImpl newInstance(Context context) {
    return new GeneralAppInfoImpl(context);
  }
}
