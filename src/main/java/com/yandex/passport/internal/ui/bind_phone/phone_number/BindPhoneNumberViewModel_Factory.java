/*
 * Dagger factory for BindPhoneNumberViewModel. get() resolves the helper, router and stateful
 * reporter from their providers on each call and passes them to newInstance, which calls the
 * package-private constructor.
 */
package com.yandex.passport.internal.ui.bind_phone.phone_number;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneNumberViewModel_Factory implements Factory<BindPhoneNumberViewModel> {
  /**
   * Kept unresolved until get() is called.
   */
  private final Provider<BindPhoneHelper> bindPhoneHelperProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  public BindPhoneNumberViewModel_Factory(Provider<BindPhoneHelper> bindPhoneHelperProvider,
      Provider<DomikRouter> domikRouterProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider) {
    this.bindPhoneHelperProvider = bindPhoneHelperProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
  }

  /**
   * Returns a new view model on every call.
   */
  @Override
  public BindPhoneNumberViewModel get() {
    return newInstance(
        bindPhoneHelperProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
  }

  /**
   * Public static access to the package-private constructor, for code that already holds the three
   * dependencies.
   */
  public static BindPhoneNumberViewModel newInstance(
      BindPhoneHelper bindPhoneHelper,
      DomikRouter domikRouter,
      DomikStatefulReporter statefulReporter) {
    return new BindPhoneNumberViewModel(bindPhoneHelper, domikRouter, statefulReporter);
  }
}
