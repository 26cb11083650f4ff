/*
 * Builds PushAvailabilityDetector objects whose only dependency is an Android Context. create
 * wraps the given Context provider in a new factory. Each get call reads that provider once and
 * constructs a new detector through newInstance.
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushAvailabilityDetector_Factory implements Factory<PushAvailabilityDetector> {
  private final Provider<Context> contextProvider;

  public PushAvailabilityDetector_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushAvailabilityDetector get() {
    return newInstance(contextProvider.get());
  }

  public static PushAvailabilityDetector_Factory create(Provider<Context> contextProvider) {
    return new PushAvailabilityDetector_Factory(contextProvider);
  }

  public static PushAvailabilityDetector newInstance(Context context) {
    return new PushAvailabilityDetector(context);
  }
}
