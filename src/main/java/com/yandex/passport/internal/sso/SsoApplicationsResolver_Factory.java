/*
 * Acts as a Dagger factory that builds an SsoApplicationsResolver from a Context and an
 * EventReporter, reading both from their providers each time get runs.
 */
package com.yandex.passport.internal.sso;

import android.content.Context;

import com.yandex.passport.internal.analytics.EventReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoApplicationsResolver_Factory implements Factory<SsoApplicationsResolver> {
  private final Provider<Context> contextProvider;
  private final Provider<EventReporter> reporterProvider;

  public SsoApplicationsResolver_Factory(
      Provider<Context> contextProvider,
      Provider<EventReporter> reporterProvider) {
    this.contextProvider = contextProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SsoApplicationsResolver get() {
    // Each call reads both providers and creates a new resolver; nothing is cached here.
    return newInstance(contextProvider.get(), reporterProvider.get());
  }

  public static SsoApplicationsResolver_Factory create(Provider<Context> contextProvider,
      Provider<EventReporter> reporterProvider) {
    return new SsoApplicationsResolver_Factory(contextProvider, reporterProvider);
  }

  /**
   * Builds the resolver from values the caller already has, with no providers involved.
   */
  public static SsoApplicationsResolver newInstance(Context context, EventReporter reporter) {
    return new SsoApplicationsResolver(context, reporter);
  }
}
