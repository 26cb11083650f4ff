/*
 * Acts as a Dagger factory for SsoContentProviderHelper. It holds providers for the applications
 * resolver, the accounts sync helper, a TokenActionReporter and a ModernAccountMapper, and builds
 * a new helper from their current values each time get runs. The static create wraps providers in
 * a factory, and newInstance builds the helper directly from values.
 */
package com.yandex.passport.internal.sso;

import com.yandex.passport.internal.network.mappers.ModernAccountMapper;
import com.yandex.passport.internal.report.reporters.TokenActionReporter;
import com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SsoContentProviderHelper_Factory
    implements Factory<SsoContentProviderHelper> {
  private final Provider<SsoApplicationsResolver> resolverProvider;

  private final Provider<SsoAccountsSyncHelper> accountsSyncHelperProvider;

  private final Provider<TokenActionReporter> reporterProvider;

  private final Provider<ModernAccountMapper> mapperProvider;

  public SsoContentProviderHelper_Factory(
      Provider<SsoApplicationsResolver> resolverProvider,
      Provider<SsoAccountsSyncHelper> accountsSyncHelperProvider,
      Provider<TokenActionReporter> reporterProvider,
      Provider<ModernAccountMapper> mapperProvider) {
    this.resolverProvider = resolverProvider;
    this.accountsSyncHelperProvider = accountsSyncHelperProvider;
    this.reporterProvider = reporterProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public SsoContentProviderHelper get() {
    // The four providers are read in argument order, and every call returns a different helper
    // instance.
    return newInstance(resolverProvider.get(), accountsSyncHelperProvider.get(), reporterProvider.get(), mapperProvider.get());
  }

  /**
   * Only stores the providers; none of them is read until get is called.
   */
  public static SsoContentProviderHelper_Factory create(
      Provider<SsoApplicationsResolver> resolverProvider,
      Provider<SsoAccountsSyncHelper> accountsSyncHelperProvider,
      Provider<TokenActionReporter> reporterProvider,
      Provider<ModernAccountMapper> mapperProvider) {
    return new SsoContentProviderHelper_Factory(resolverProvider, accountsSyncHelperProvider, reporterProvider, mapperProvider);
  }

  /**
   * The argument order must match the constructor: resolver, sync helper, reporter, mapper.
   */
  public static SsoContentProviderHelper newInstance(
      SsoApplicationsResolver resolver, SsoAccountsSyncHelper accountsSyncHelper,
      TokenActionReporter reporter, ModernAccountMapper mapper) {
    return new SsoContentProviderHelper(resolver, accountsSyncHelper, reporter, mapper);
  }
}
