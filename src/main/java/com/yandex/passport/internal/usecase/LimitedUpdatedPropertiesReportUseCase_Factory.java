/*
 * Builds LimitedUpdatedPropertiesReportUseCase instances from the same four dependency types used
 * for the init report: Context, dispatchers, TimeProvider and PassportInitReporter. create wraps
 * the providers, get resolves each once per call, and newInstance hands them positionally to the
 * constructor. Both report use cases take a PassportInitReporter, so any scoping of that
 * reporter's provider decides whether they share one instance.
 */
package com.yandex.passport.internal.usecase;

import android.content.Context;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.report.reporters.PassportInitReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Acts as the injectable Provider of this use case.
 */
public final class LimitedUpdatedPropertiesReportUseCase_Factory implements Factory<LimitedUpdatedPropertiesReportUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * A provider whose get returns a TimeProvider, not a time value.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<PassportInitReporter> passportInitReporterProvider;

  /**
   * Keeps the providers unresolved; nothing is built until get.
   */
  public LimitedUpdatedPropertiesReportUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<TimeProvider> timeProvider,
      Provider<PassportInitReporter> passportInitReporterProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.timeProvider = timeProvider;
    this.passportInitReporterProvider = passportInitReporterProvider;
  }

  @Override
  public LimitedUpdatedPropertiesReportUseCase get() {
    return newInstance(contextProvider.get(), dispatchersProvider.get(), timeProvider.get(), passportInitReporterProvider.get());
  }

  public static LimitedUpdatedPropertiesReportUseCase_Factory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<TimeProvider> timeProvider,
      Provider<PassportInitReporter> passportInitReporterProvider) {
    return new LimitedUpdatedPropertiesReportUseCase_Factory(contextProvider, dispatchersProvider, timeProvider, passportInitReporterProvider);
  }

  /**
   * Direct construction path; argument order follows the constructor.
   */
  public static LimitedUpdatedPropertiesReportUseCase newInstance(Context context,
      CoroutineDispatchers dispatchers, TimeProvider timeProvider,
      PassportInitReporter passportInitReporter) {
    return new LimitedUpdatedPropertiesReportUseCase(context, dispatchers, timeProvider, passportInitReporter);
  }
}
