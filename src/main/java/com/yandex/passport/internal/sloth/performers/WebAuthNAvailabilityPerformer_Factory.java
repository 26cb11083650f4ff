/*
 * Supplies WebAuthNAvailabilityPerformer instances to Dagger from three dependencies held behind
 * providers: a WebAuthNClient, a Properties object and a WebAuthNReporter. get resolves all three
 * on each call, in that order. newInstance then forwards them unchanged to the performer
 * constructor.
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.properties.Properties;
import com.yandex.passport.internal.report.reporters.WebAuthNReporter;
import com.yandex.passport.internal.sloth.webauthn.WebAuthNClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebAuthNAvailabilityPerformer_Factory implements Factory<WebAuthNAvailabilityPerformer> {
  private final Provider<WebAuthNClient> clientProvider;

  private final Provider<Properties> propertiesProvider;

  private final Provider<WebAuthNReporter> reporterProvider;

  /**
   * Stores the providers only and resolves none of them, so creating the factory does not request
   * the client, the properties or the reporter.
   */
  public WebAuthNAvailabilityPerformer_Factory(Provider<WebAuthNClient> clientProvider,
      Provider<Properties> propertiesProvider, Provider<WebAuthNReporter> reporterProvider) {
    this.clientProvider = clientProvider;
    this.propertiesProvider = propertiesProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public WebAuthNAvailabilityPerformer get() {
    return newInstance(clientProvider.get(), propertiesProvider.get(), reporterProvider.get());
  }

  public static WebAuthNAvailabilityPerformer_Factory create(
      Provider<WebAuthNClient> clientProvider, Provider<Properties> propertiesProvider,
      Provider<WebAuthNReporter> reporterProvider) {
    return new WebAuthNAvailabilityPerformer_Factory(clientProvider, propertiesProvider, reporterProvider);
  }

  /**
   * The parameter order client, properties, reporter mirrors the performer constructor. create and
   * the public constructor take their providers in the same order.
   */
  public static WebAuthNAvailabilityPerformer newInstance(WebAuthNClient client,
      Properties properties, WebAuthNReporter reporter) {
    return new WebAuthNAvailabilityPerformer(client, properties, reporter);
  }
}
