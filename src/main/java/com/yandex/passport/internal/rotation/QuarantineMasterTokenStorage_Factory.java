/*
 * Builds QuarantineMasterTokenStorage objects for Dagger from an Android Context provider and a
 * MasterTokenRotationReporter provider. The rotation use case factory in this package consumes the
 * resulting storage through its own storage provider.
 */
package com.yandex.passport.internal.rotation;

import android.content.Context;

import com.yandex.passport.internal.report.reporters.MasterTokenRotationReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuarantineMasterTokenStorage_Factory implements Factory<QuarantineMasterTokenStorage> {
  private final Provider<Context> contextProvider;

  private final Provider<MasterTokenRotationReporter> reporterProvider;

  public QuarantineMasterTokenStorage_Factory(Provider<Context> contextProvider,
      Provider<MasterTokenRotationReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public QuarantineMasterTokenStorage get() {
    return newInstance(contextProvider.get(), reporterProvider.get());
  }

  public static QuarantineMasterTokenStorage_Factory create(Provider<Context> contextProvider,
      Provider<MasterTokenRotationReporter> reporterProvider) {
    return new QuarantineMasterTokenStorage_Factory(contextProvider, reporterProvider);
  }

  /**
   * Constructs storage directly when the caller already holds a Context and a reporter.
   */
  public static QuarantineMasterTokenStorage newInstance(Context context,
      MasterTokenRotationReporter reporter) {
    return new QuarantineMasterTokenStorage(context, reporter);
  }
}
