/*
 * Supplies BadgesStorage instances by resolving a Context, coroutine dispatchers, a TimeProvider
 * and a BadgesReporter from stored providers at get() time and passing them to the BadgesStorage
 * constructor. The badge use case factories in this package ask their own providers for this same
 * BadgesStorage type.
 */
package com.yandex.passport.internal.badges;

import android.content.Context;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.report.reporters.BadgesReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BadgesStorage_Factory implements Factory<BadgesStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Despite its name, this field is a Provider wrapping a TimeProvider, not the TimeProvider
   * itself; get() unwraps it once per call.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<BadgesReporter> reporterProvider;

  public BadgesStorage_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<TimeProvider> timeProvider,
      Provider<BadgesReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.timeProvider = timeProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public BadgesStorage get() {
    // Builds a new BadgesStorage on every call, and the factory keeps no reference to it.
    return newInstance(contextProvider.get(), dispatchersProvider.get(), timeProvider.get(), reporterProvider.get());
  }

  public static BadgesStorage_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<TimeProvider> timeProvider,
      Provider<BadgesReporter> reporterProvider) {
    return new BadgesStorage_Factory(contextProvider, dispatchersProvider, timeProvider, reporterProvider);
  }

  public static BadgesStorage newInstance(Context context, CoroutineDispatchers dispatchers,
      TimeProvider timeProvider, BadgesReporter reporter) {
    return new BadgesStorage(context, dispatchers, timeProvider, reporter);
  }
}
