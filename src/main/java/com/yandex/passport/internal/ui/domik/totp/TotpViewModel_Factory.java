package com.yandex.passport.internal.ui.domik.totp;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.ui.domik.DomikRouter;

import dagger.internal.Factory;

public final class TotpViewModel_Factory implements Factory<TotpViewModel> {
  /**
   * Builds a TotpViewModel through its package-private constructor, passing the four dependencies
   * in constructor order.
   */
  public static TotpViewModel newInstance(DomikLoginHelper domikLoginHelper,
      EventReporter eventReporter, DomikRouter domikRouter, DomikStatefulReporter statefulReporter) {
    return new TotpViewModel(domikLoginHelper, eventReporter, domikRouter, statefulReporter);
  }
}
