/*
 * Builds DomikRouter objects for dependency injection. The factory is built from seven providers,
 * and get() pulls one value from each and passes them to newInstance, which calls the DomikRouter
 * constructor directly. create() and the public constructor are equivalent ways to get a factory.
 * newInstance can also be called on its own when the caller already holds the dependencies.
 */
package com.yandex.passport.internal.ui.domik;

import com.yandex.passport.internal.account.MasterAccounts;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.flags.FlagRepository;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.report.reporters.PhonishReporter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that keeps providers instead of instances, so every get() builds a new
 * DomikRouter from whatever the seven providers return at that moment.
 */
public final class DomikRouter_Factory implements Factory<DomikRouter> {
  private final Provider<CommonViewModel> modelProvider;

  private final Provider<FlagRepository> flagRepositoryProvider;

  private final Provider<LoginProperties> loginPropertiesProvider;

  private final Provider<DomikStatefulReporter> statefulReporterProvider;

  private final Provider<PhonishReporter> phonishReporterProvider;

  private final Provider<MasterAccounts> masterAccountsProvider;

  private final Provider<DomikLoginHelper> domikLoginHelperProvider;

  public DomikRouter_Factory(Provider<CommonViewModel> modelProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<LoginProperties> loginPropertiesProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider,
      Provider<PhonishReporter> phonishReporterProvider,
      Provider<MasterAccounts> masterAccountsProvider,
      Provider<DomikLoginHelper> domikLoginHelperProvider) {
    this.modelProvider = modelProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
    this.loginPropertiesProvider = loginPropertiesProvider;
    this.statefulReporterProvider = statefulReporterProvider;
    this.phonishReporterProvider = phonishReporterProvider;
    this.masterAccountsProvider = masterAccountsProvider;
    this.domikLoginHelperProvider = domikLoginHelperProvider;
  }

  @Override
  public DomikRouter get() {
    // Each provider is asked once per call, in constructor-parameter order. Whether two calls
    // share a CommonViewModel or get separate ones depends on what that provider returns, not on
    // this factory.
    return newInstance(modelProvider.get(), flagRepositoryProvider.get(), loginPropertiesProvider.get(), statefulReporterProvider.get(), phonishReporterProvider.get(), masterAccountsProvider.get(), domikLoginHelperProvider.get());
  }

  /**
   * Only wraps the constructor, so no provider is touched until get() runs.
   */
  public static DomikRouter_Factory create(Provider<CommonViewModel> modelProvider,
      Provider<FlagRepository> flagRepositoryProvider,
      Provider<LoginProperties> loginPropertiesProvider,
      Provider<DomikStatefulReporter> statefulReporterProvider,
      Provider<PhonishReporter> phonishReporterProvider,
      Provider<MasterAccounts> masterAccountsProvider,
      Provider<DomikLoginHelper> domikLoginHelperProvider) {
    return new DomikRouter_Factory(modelProvider, flagRepositoryProvider, loginPropertiesProvider, statefulReporterProvider, phonishReporterProvider, masterAccountsProvider, domikLoginHelperProvider);
  }

  /**
   * Passes the seven dependencies through unchanged, in the order the DomikRouter constructor
   * takes them, so no providers are needed here.
   */
  public static DomikRouter newInstance(CommonViewModel model, FlagRepository flagRepository,
      LoginProperties loginProperties, DomikStatefulReporter statefulReporter,
      PhonishReporter phonishReporter, MasterAccounts masterAccounts,
      DomikLoginHelper domikLoginHelper) {
    return new DomikRouter(model, flagRepository, loginProperties, statefulReporter, phonishReporter, masterAccounts, domikLoginHelper);
  }
}
