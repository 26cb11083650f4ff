/*
 * Acts as a Dagger factory for SsoContentProviderClient. It keeps providers for a Context, an
 * EventReporter and an SsoApplicationsResolver, and combines their current values into a new
 * client on every get call.
 */
package com.yandex.passport.internal.sso;

import android.content.Context;

import com.yandex.passport.internal.analytics.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoContentProviderClient_Factory
    implements Factory<SsoContentProviderClient> {
  private final Provider<Context> contextProvider;

  private final Provider<EventReporter> reporterProvider;

  private final Provider<SsoApplicationsResolver> resolverProvider;

  public SsoContentProviderClient_Factory(
      Provider<Context> contextProvider,
      Provider<EventReporter> reporterProvider,
      Provider<SsoApplicationsResolver> resolverProvider) {
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public SsoContentProviderClient get() {
    // Each call fetches fresh values from all three providers, so any scoping is decided by those
    // providers and not by this factory.
    return newInstance(contextProvider.get(), reporterProvider.get(), resolverProvider.get());
  }

  public static SsoContentProviderClient_Factory create(
      Provider<Context> contextProvider,
      Provider<EventReporter> reporterProvider,
      Provider<SsoApplicationsResolver> resolverProvider) {
    return new SsoContentProviderClient_Factory(contextProvider, reporterProvider, resolverProvider);
  }

  /**
   * Builds the client from values the caller already has, in the order context, reporter,
   * resolver.
   */
  public static SsoContentProviderClient newInstance(Context context,
      EventReporter reporter, SsoApplicationsResolver resolver) {
    return new SsoContentProviderClient(context, reporter, resolver);
  }
}
