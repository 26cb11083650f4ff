/*
 * Supplies PerformVibrationPerformer objects to Dagger. Unlike most performers in this package,
 * its only input is an Android Context. get() resolves the Context provider and passes the result
 * to newInstance, which builds a new performer on each call.
 */
package com.yandex.passport.sloth.command.performers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerformVibrationPerformer_Factory implements Factory<PerformVibrationPerformer> {
  private final Provider<Context> contextProvider;

  public PerformVibrationPerformer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PerformVibrationPerformer get() {
    return newInstance(contextProvider.get());
  }

  public static PerformVibrationPerformer_Factory create(Provider<Context> contextProvider) {
    return new PerformVibrationPerformer_Factory(contextProvider);
  }

  public static PerformVibrationPerformer newInstance(Context context) {
    return new PerformVibrationPerformer(context);
  }
}
