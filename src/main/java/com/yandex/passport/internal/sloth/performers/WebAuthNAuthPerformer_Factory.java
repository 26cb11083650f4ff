/*
 * Creates WebAuthNAuthPerformer objects for Dagger. At each get call it resolves a WebAuthNClient
 * and a WebAuthNReporter from their providers and passes them to the performer constructor, client
 * first.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.report.reporters.WebAuthNReporter;
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAuthNAuthPerformer_Factory implements Factory<WebAuthNAuthPerformer> {
  private final Provider<WebAuthNClient> clientProvider;

  private final Provider<WebAuthNReporter> reporterProvider;

  public WebAuthNAuthPerformer_Factory(Provider<WebAuthNClient> clientProvider,
      Provider<WebAuthNReporter> reporterProvider) {
    this.clientProvider = clientProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * A new performer is built on every call. Whether the client and reporter are shared across
   * performers depends on how their providers are bound, not on this factory.
   */
  @Override
  public WebAuthNAuthPerformer get() {
    return newInstance(clientProvider.get(), reporterProvider.get());
  }

  public static WebAuthNAuthPerformer_Factory create(Provider<WebAuthNClient> clientProvider,
      Provider<WebAuthNReporter> reporterProvider) {
    return new WebAuthNAuthPerformer_Factory(clientProvider, reporterProvider);
  }

  public static WebAuthNAuthPerformer newInstance(WebAuthNClient client,
      WebAuthNReporter reporter) {
    return new WebAuthNAuthPerformer(client, reporter);
  }
}
