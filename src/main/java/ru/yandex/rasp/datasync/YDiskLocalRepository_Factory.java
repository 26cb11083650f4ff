/*
 * Supplies YDiskLocalRepository instances to Dagger, each built from the Context its provider
 * returns. This serves as the local source for YDiskInteractor_Factory.
 */
package ru.yandex.rasp.datasync;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class YDiskLocalRepository_Factory implements Factory<YDiskLocalRepository> {
  private final Provider<Context> contextProvider;

  public YDiskLocalRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public YDiskLocalRepository get() {
    // A new repository is created on every call, using the context current at that moment.
    return new YDiskLocalRepository(contextProvider.get());
  }

  public static YDiskLocalRepository_Factory create(Provider<Context> contextProvider) {
    return new YDiskLocalRepository_Factory(contextProvider);
  }

  /**
   * Proxies {@link YDiskLocalRepository#YDiskLocalRepository(Context)}.
   */
  public static YDiskLocalRepository newYDiskLocalRepository(Context context) {
    // Builds a repository directly from the passed context.
    return new YDiskLocalRepository(context);
  }
}
