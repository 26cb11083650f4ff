/*
 * Supplies AuthorizeByPasswordRequest.ResultTransformer instances, each built around an
 * AuthorizationReporter taken from a single provider.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.internal.report.reporters.AuthorizationReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorizeByPasswordRequest_ResultTransformer_Factory implements Factory<AuthorizeByPasswordRequest.ResultTransformer> {
  private final Provider<AuthorizationReporter> reporterProvider;

  // Stores the provider without calling it, so no reporter is created until get().
  public AuthorizeByPasswordRequest_ResultTransformer_Factory(
      Provider<AuthorizationReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public AuthorizeByPasswordRequest.ResultTransformer get() {
    // Calls the reporter provider on each get() and wraps the result in a new transformer, so two
    // calls yield two distinct transformers.
    return newInstance(reporterProvider.get());
  }

  public static AuthorizeByPasswordRequest_ResultTransformer_Factory create(
      Provider<AuthorizationReporter> reporterProvider) {
    return new AuthorizeByPasswordRequest_ResultTransformer_Factory(reporterProvider);
  }

  // Lets callers pass a reporter directly, with no provider involved.
  public static AuthorizeByPasswordRequest.ResultTransformer newInstance(
      AuthorizationReporter reporter) {
    return new AuthorizeByPasswordRequest.ResultTransformer(reporter);
  }
}
