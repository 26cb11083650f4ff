/*
 * Dagger factory for BindPhoneSmsViewModel, shaped like the phone-number one. Three providers are
 * stored at construction. get() resolves them and delegates to newInstance, producing a new view
 * model on every call.
 */
package com.yandex.passport.internal.ui.bind_phone.sms;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.ui.bind_phone.BindPhoneHelper;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BindPhoneSmsViewModel_Factory implements Factory<BindPhoneSmsViewModel> {
  /**
   * Resolved only inside get(), never when the factory is constructed.
   */
  private final Provider<BindPhoneHelper> bindPhoneHelperProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  public BindPhoneSmsViewModel_Factory(Provider<BindPhoneHelper> bindPhoneHelperProvider,
      Provider<DomikRouter> domikRouterProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider) {
    this.bindPhoneHelperProvider = bindPhoneHelperProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.statefulReporterProvider = statefulReporterProvider;
  }

  @Override
  public BindPhoneSmsViewModel get() {
    return newInstance(
        bindPhoneHelperProvider.get(), domikRouterProvider.get(), statefulReporterProvider.get());
  }

  /**
   * Public static access to the package-private constructor, for code that already holds the
   * dependencies.
   */
  public static BindPhoneSmsViewModel newInstance(BindPhoneHelper bindPhoneHelper,
      DomikRouter domikRouter, DomikStatefulReporter statefulReporter) {
    return new BindPhoneSmsViewModel(bindPhoneHelper, domikRouter, statefulReporter);
  }
}
