/*
 * Builds SlothReportDelegateImpl objects for Dagger from a Reporter provider and a
 * ReportingFeature provider. It takes Reporter, not the EventReporter used by the reporter
 * factories in the reporters package.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.features.ReportingFeature;
import com.yandex.passport.internal.report.Reporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SlothReportDelegateImpl_Factory implements Factory<SlothReportDelegateImpl> {
  /**
   * Typed as Reporter, so an EventReporter binding cannot satisfy this dependency unless it is
   * also bound as Reporter.
   */
  private final Provider<Reporter> reporterProvider;

  private final Provider<ReportingFeature> featureProvider;

  public SlothReportDelegateImpl_Factory(Provider<Reporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    this.reporterProvider = reporterProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public SlothReportDelegateImpl get() {
    return newInstance(reporterProvider.get(), featureProvider.get());
  }

  public static SlothReportDelegateImpl_Factory create(Provider<Reporter> reporterProvider,
      Provider<ReportingFeature> featureProvider) {
    return new SlothReportDelegateImpl_Factory(reporterProvider, featureProvider);
  }

  /**
   * Constructs directly from already resolved dependencies.
   */
  public static SlothReportDelegateImpl newInstance(Reporter reporter, ReportingFeature feature) {
    return new SlothReportDelegateImpl(reporter, feature);
  }
}
