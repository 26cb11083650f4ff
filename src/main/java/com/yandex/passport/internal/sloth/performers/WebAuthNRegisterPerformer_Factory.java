/*
 * Builds WebAuthNRegisterPerformer objects for Dagger. Each time get runs it takes a
 * WebAuthNClient and a WebAuthNReporter from their providers and passes them to the performer
 * constructor, client first.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.report.reporters.WebAuthNReporter;
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAuthNRegisterPerformer_Factory implements Factory<WebAuthNRegisterPerformer> {
  private final Provider<WebAuthNClient> clientProvider;

  private final Provider<WebAuthNReporter> reporterProvider;

  public WebAuthNRegisterPerformer_Factory(Provider<WebAuthNClient> clientProvider,
      Provider<WebAuthNReporter> reporterProvider) {
    this.clientProvider = clientProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Each call returns a fresh performer, and nothing is memoised in the factory.
   */
  @Override
  public WebAuthNRegisterPerformer get() {
    return newInstance(clientProvider.get(), reporterProvider.get());
  }

  public static WebAuthNRegisterPerformer_Factory create(Provider<WebAuthNClient> clientProvider,
      Provider<WebAuthNReporter> reporterProvider) {
    return new WebAuthNRegisterPerformer_Factory(clientProvider, reporterProvider);
  }

  /**
   * Callers that already hold a resolved client and reporter can call this directly without
   * wrapping them in providers.
   */
  public static WebAuthNRegisterPerformer newInstance(WebAuthNClient client,
      WebAuthNReporter reporter) {
    return new WebAuthNRegisterPerformer(client, reporter);
  }
}
