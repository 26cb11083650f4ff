/*
 * Acts as a Dagger factory for SsoBootstrapHelper. It holds providers for the applications
 * resolver, the announcer and the accounts sync helper, and builds a new helper from their current
 * values on every get. The static create and newInstance methods let other wiring code build the
 * factory or the helper directly.
 */
package com.yandex.passport.internal.sso;

import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;
import com.yandex.passport.internal.sso.announcing.SsoAnnouncer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoBootstrapHelper_Factory implements Factory<SsoBootstrapHelper> {
  private final Provider<SsoApplicationsResolver> resolverProvider;
  private final Provider<SsoAnnouncer> announcerProvider;
  private final Provider<SsoAccountsSyncHelper> accountsSyncHelperProvider;

  public SsoBootstrapHelper_Factory(
      Provider<SsoApplicationsResolver> resolverProvider,
      Provider<SsoAnnouncer> announcerProvider,
      Provider<SsoAccountsSyncHelper> accountsSyncHelperProvider) {
    this.resolverProvider = resolverProvider;
    this.announcerProvider = announcerProvider;
    this.accountsSyncHelperProvider = accountsSyncHelperProvider;
  }

  @Override
  public SsoBootstrapHelper get() {
    // The providers are read left to right, resolver first, and a new helper is made on every
    // call.
    return newInstance(resolverProvider.get(), announcerProvider.get(), accountsSyncHelperProvider.get());
  }

  public static SsoBootstrapHelper_Factory create(
      Provider<SsoApplicationsResolver> resolverProvider,
      Provider<SsoAnnouncer> announcerProvider,
      Provider<SsoAccountsSyncHelper> accountsSyncHelperProvider) {
    return new SsoBootstrapHelper_Factory(resolverProvider, announcerProvider, accountsSyncHelperProvider);
  }

  /**
   * Passes the three dependencies straight to the constructor in the same order they are given.
   */
  public static SsoBootstrapHelper newInstance(SsoApplicationsResolver resolver,
      SsoAnnouncer announcer, SsoAccountsSyncHelper accountsSyncHelper) {
    return new SsoBootstrapHelper(resolver, announcer, accountsSyncHelper);
  }
}
