/*
 * Creates SlothBouncerPerformConfiguration objects for Dagger. Each one wraps a
 * PrimarySlothPerformBinder taken from the stored provider at the moment get runs; create and the
 * constructor only store that provider.
 */
package com.yandex.passport.internal.ui.bouncer.model.sloth;

import com.yandex.passport.internal.sloth.performers.PrimarySlothPerformBinder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothBouncerPerformConfiguration_Factory implements Factory<SlothBouncerPerformConfiguration> {
  private final Provider<PrimarySlothPerformBinder> binderProvider;

  public SlothBouncerPerformConfiguration_Factory(Provider<PrimarySlothPerformBinder> binderProvider) {
    this.binderProvider = binderProvider;
  }

  @Override
  public SlothBouncerPerformConfiguration get() {
    return newInstance(binderProvider.get());
  }

  public static SlothBouncerPerformConfiguration_Factory create(
      Provider<PrimarySlothPerformBinder> binderProvider) {
    return new SlothBouncerPerformConfiguration_Factory(binderProvider);
  }

  /**
   * get uses this, and callers that already hold a binder can call it directly. It adds no checks
   * before calling the constructor.
   */
  public static SlothBouncerPerformConfiguration newInstance(PrimarySlothPerformBinder binder) {
    return new SlothBouncerPerformConfiguration(binder);
  }
}
