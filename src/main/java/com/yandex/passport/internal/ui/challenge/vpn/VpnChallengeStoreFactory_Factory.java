/*
 * Builds VpnChallengeStoreFactory from three providers: the VPN status check use case, the
 * antirobot answer use case and the VPN challenge reporter. Each get call pulls one value from
 * every provider and hands them to newInstance, which calls the constructor. The constructor and
 * create only store the providers. Because this class is a Dagger Factory, and so a Provider, an
 * instance of it can serve as the store factory provider that VpnChallengeViewModel_Factory takes.
 */
package com.yandex.passport.internal.ui.challenge.vpn;

import com.yandex.passport.internal.report.reporters.VpnChallengeReporter;
import com.yandex.passport.internal.usecase.vpn.CheckVpnStatusUseCase;
import com.yandex.passport.internal.usecase.vpn.GetAntirobotAnswerUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VpnChallengeStoreFactory_Factory implements Factory<VpnChallengeStoreFactory> {
  /**
   * Stored but not called until get, so each built store factory receives whatever these providers
   * return at that moment.
   */
  private final Provider<CheckVpnStatusUseCase> checkVpnStatusUseCaseProvider;

  private final Provider<GetAntirobotAnswerUseCase> antirobotAnswerUseCaseProvider;

  private final Provider<VpnChallengeReporter> reporterProvider;

  public VpnChallengeStoreFactory_Factory(
      Provider<CheckVpnStatusUseCase> checkVpnStatusUseCaseProvider,
      Provider<GetAntirobotAnswerUseCase> antirobotAnswerUseCaseProvider,
      Provider<VpnChallengeReporter> reporterProvider) {
    this.checkVpnStatusUseCaseProvider = checkVpnStatusUseCaseProvider;
    this.antirobotAnswerUseCaseProvider = antirobotAnswerUseCaseProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public VpnChallengeStoreFactory get() {
    // Providers run left to right, status check first and reporter last, so a failure in one stops
    // the rest and nothing is built.
    return newInstance(checkVpnStatusUseCaseProvider.get(), antirobotAnswerUseCaseProvider.get(), reporterProvider.get());
  }

  public static VpnChallengeStoreFactory_Factory create(
      Provider<CheckVpnStatusUseCase> checkVpnStatusUseCaseProvider,
      Provider<GetAntirobotAnswerUseCase> antirobotAnswerUseCaseProvider,
      Provider<VpnChallengeReporter> reporterProvider) {
    return new VpnChallengeStoreFactory_Factory(checkVpnStatusUseCaseProvider, antirobotAnswerUseCaseProvider, reporterProvider);
  }

  public static VpnChallengeStoreFactory newInstance(CheckVpnStatusUseCase checkVpnStatusUseCase,
      GetAntirobotAnswerUseCase antirobotAnswerUseCase, VpnChallengeReporter reporter) {
    return new VpnChallengeStoreFactory(checkVpnStatusUseCase, antirobotAnswerUseCase, reporter);
  }
}
