package com.yandex.passport.internal.ui.domik.captcha;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.network.requester.ImageLoadingClient;
import com.yandex.passport.internal.ui.domik.AuthRouter;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

public final class CaptchaViewModel_Factory implements Factory<CaptchaViewModel> {
  /**
   * Calls the package-private constructor directly, so this factory must stay in the captcha
   * package. The arguments must follow the constructor's parameter order.
   */
  public static CaptchaViewModel newInstance(DomikLoginHelper domikLoginHelper,
      EventReporter reporter, ImageLoadingClient imageLoadingClient, DomikRouter domikRouter,
      AuthRouter authRouter, DomikStatefulReporter domikStatefulReporter) {
    return new CaptchaViewModel(domikLoginHelper, reporter, imageLoadingClient, domikRouter, authRouter, domikStatefulReporter);
  }
}
