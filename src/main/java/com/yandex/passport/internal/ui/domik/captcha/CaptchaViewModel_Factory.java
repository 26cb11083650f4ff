/*
 * Dagger factory that builds a new CaptchaViewModel on each get() call. It holds one provider per
 * constructor dependency, takes a value from each in constructor order, and passes them to
 * newInstance. create is a static form of the constructor.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.network.requester.ImageLoadingClient;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CaptchaViewModel_Factory implements Factory<CaptchaViewModel> {
  /**
   * Each provider is queried on every get(), so scoping is decided by the provider, not by this
   * factory.
   */
  private final Provider<DomikLoginHelper> domikLoginHelperProvider;

  private final Provider<EventReporter> reporterProvider;

  private final Provider<ImageLoadingClient> imageLoadingClientProvider;

  private final Provider<DomikRouter> domikRouterProvider;

  private final Provider<AuthRouter> authRouterProvider;

  private final Provider<DomikStatefulReporter> domikStatefulReporterProvider;

  public CaptchaViewModel_Factory(Provider<DomikLoginHelper> domikLoginHelperProvider,
      Provider<EventReporter> reporterProvider,
      Provider<ImageLoadingClient> imageLoadingClientProvider,
      Provider<DomikRouter> domikRouterProvider, Provider<AuthRouter> authRouterProvider,
      Provider<DomikStatefulReporter> domikStatefulReporterProvider) {
    this.domikLoginHelperProvider = domikLoginHelperProvider;
    this.reporterProvider = reporterProvider;
    this.imageLoadingClientProvider = imageLoadingClientProvider;
    this.domikRouterProvider = domikRouterProvider;
    this.authRouterProvider = authRouterProvider;
    this.domikStatefulReporterProvider = domikStatefulReporterProvider;
  }

  @Override
  public CaptchaViewModel get() {
    // The argument order is login helper, event reporter, image client, domik router, auth router,
    // stateful reporter, which matches the CaptchaViewModel constructor.
    return newInstance(domikLoginHelperProvider.get(), reporterProvider.get(), imageLoadingClientProvider.get(), domikRouterProvider.get(), authRouterProvider.get(), domikStatefulReporterProvider.get());
  }

  public static CaptchaViewModel_Factory create(Provider<DomikLoginHelper> domikLoginHelperProvider,
      Provider<EventReporter> reporterProvider,
      Provider<ImageLoadingClient> imageLoadingClientProvider,
      Provider<DomikRouter> domikRouterProvider, Provider<AuthRouter> authRouterProvider,
      Provider<DomikStatefulReporter> domikStatefulReporterProvider) {
    return new CaptchaViewModel_Factory(domikLoginHelperProvider, reporterProvider, imageLoadingClientProvider, domikRouterProvider, authRouterProvider, domikStatefulReporterProvider);
  }

  public static CaptchaViewModel newInstance(DomikLoginHelper domikLoginHelper,
      EventReporter reporter, ImageLoadingClient imageLoadingClient, DomikRouter domikRouter,
      AuthRouter authRouter, DomikStatefulReporter domikStatefulReporter) {
    // This factory is in the same package, so it can call the package-private CaptchaViewModel
    // constructor.
    return new CaptchaViewModel(domikLoginHelper, reporter, imageLoadingClient, domikRouter, authRouter, domikStatefulReporter);
  }
}
