/*
 * Supplies LimitedPassportInitReportUseCase instances from four providers: Context, coroutine
 * dispatchers, a TimeProvider and a PassportInitReporter. create builds the factory from those
 * providers, get resolves each once per call, and newInstance passes the values positionally to
 * the use case constructor. The factory keeps no state besides the four provider references.
 */
package com.yandex.passport.internal.usecase;

import android.content.Context;

import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.report.reporters.PassportInitReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Doubles as the Provider of this use case for injection.
 */
public final class LimitedPassportInitReportUseCase_Factory implements Factory<LimitedPassportInitReportUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatchers> dispatchersProvider;

  /**
   * Despite its name, this field is a provider of a TimeProvider; calling get on it returns the
   * TimeProvider object.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<PassportInitReporter> passportInitReporterProvider;

  /**
   * Assignment only; resolution, and any null-provider failure, happen in get.
   */
  public LimitedPassportInitReportUseCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider,
      Provider<TimeProvider> timeProvider,
      Provider<PassportInitReporter> passportInitReporterProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.timeProvider = timeProvider;
    this.passportInitReporterProvider = passportInitReporterProvider;
  }

  @Override
  public LimitedPassportInitReportUseCase get() {
    return newInstance(contextProvider.get(), dispatchersProvider.get(), timeProvider.get(), passportInitReporterProvider.get());
  }

  public static LimitedPassportInitReportUseCase_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatchers> dispatchersProvider, Provider<TimeProvider> timeProvider,
      Provider<PassportInitReporter> passportInitReporterProvider) {
    return new LimitedPassportInitReportUseCase_Factory(contextProvider, dispatchersProvider, timeProvider, passportInitReporterProvider);
  }

  /**
   * Lets the use case be built directly, with the arguments in constructor order.
   */
  public static LimitedPassportInitReportUseCase newInstance(Context context,
      CoroutineDispatchers dispatchers, TimeProvider timeProvider,
      PassportInitReporter passportInitReporter) {
    return new LimitedPassportInitReportUseCase(context, dispatchers, timeProvider, passportInitReporter);
  }
}
