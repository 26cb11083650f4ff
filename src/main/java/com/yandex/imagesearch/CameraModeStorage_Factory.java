/*
 * Dagger Factory for CameraModeStorage, built from a context and an ExperimentConfig. get pulls a
 * value from each provider and constructs a new storage through newInstance every time; nothing is
 * cached here.
 */
package com.yandex.imagesearch;

import android.content.Context;

import com.yandex.alicekit.core.experiments.ExperimentConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraModeStorage_Factory implements Factory<CameraModeStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<ExperimentConfig> experimentConfigProvider;

  public CameraModeStorage_Factory(Provider<Context> contextProvider,
      Provider<ExperimentConfig> experimentConfigProvider) {
    this.contextProvider = contextProvider;
    this.experimentConfigProvider = experimentConfigProvider;
  }

  @Override
  public CameraModeStorage get() {
    // Both providers are consulted on each call, context first.
    return newInstance(contextProvider.get(), experimentConfigProvider.get());
  }

  public static CameraModeStorage newInstance(Context context, ExperimentConfig experimentConfig) {
    return new CameraModeStorage(context, experimentConfig);
  }

  /**
   * Static equivalent of the public constructor.
   */
  public static CameraModeStorage_Factory create(Provider<Context> contextProvider,
      Provider<ExperimentConfig> experimentConfigProvider) {
    return new CameraModeStorage_Factory(contextProvider, experimentConfigProvider);
  }
}
