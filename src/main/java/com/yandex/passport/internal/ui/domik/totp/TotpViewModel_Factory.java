/*
 * Supplies TotpViewModel instances for dependency injection. The four providers are stored at
 * construction and read only when get() runs, so each get() builds a new view model from whatever
 * the providers return at that moment. The static create and newInstance let callers build the
 * factory or the view model directly, and newInstance reaches the package-private constructor
 * because it is in the same package.
 */
package com.yandex.passport.internal.ui.domik.totp;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotpViewModel_Factory implements Factory<TotpViewModel> {
  private final Provider<DomikLoginHelper> domikLoginHelperProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  public TotpViewModel_Factory(Provider<DomikLoginHelper> domikLoginHelperProvider,
      Provider<EventReporter> eventReporterProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider) {
    this.domikLoginHelperProvider = domikLoginHelperProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
  }

  @Override
  public TotpViewModel get() {
    // Providers are passed in the constructor's parameter order: login helper, event reporter,
    // router, then stateful reporter.
    return newInstance(domikLoginHelperProvider.get(), eventReporterProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
  }

  public static TotpViewModel_Factory create(Provider<DomikLoginHelper> domikLoginHelperProvider,
      Provider<EventReporter> eventReporterProvider, Provider<DomikRouter> domikRouterProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider) {
    return new TotpViewModel_Factory(domikLoginHelperProvider, eventReporterProvider, domikRouterProvider, statefulReporterProvider);
  }

  public static TotpViewModel newInstance(DomikLoginHelper domikLoginHelper,
      EventReporter eventReporter, DomikRouter domikRouter, DomikStatefulReporter statefulReporter) {
    return new TotpViewModel(domikLoginHelper, eventReporter, domikRouter, statefulReporter);
  }
}
