/*
 * Creates FinishRegistrationActor instances from a GetUpgradeUrlUseCase and an
 * AccountUpgradeReporter. The factory only stores the two providers; get() resolves the use case
 * first and the reporter second, then constructs a new actor.
 */
package com.yandex.passport.internal.ui.bouncer.model.middleware;

import com.yandex.passport.internal.report.reporters.AccountUpgradeReporter;
import com.yandex.passport.internal.upgrader.GetUpgradeUrlUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishRegistrationActor_Factory implements Factory<FinishRegistrationActor> {
  private final Provider<GetUpgradeUrlUseCase> useCaseProvider;

  private final Provider<AccountUpgradeReporter> reporterProvider;

  public FinishRegistrationActor_Factory(Provider<GetUpgradeUrlUseCase> useCaseProvider,
      Provider<AccountUpgradeReporter> reporterProvider) {
    this.useCaseProvider = useCaseProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public FinishRegistrationActor get() {
    // Resolution happens on every call, so the actor receives whatever each provider currently
    // yields; a provider that throws stops construction before any actor exists.
    return newInstance(useCaseProvider.get(), reporterProvider.get());
  }

  public static FinishRegistrationActor_Factory create(
      Provider<GetUpgradeUrlUseCase> useCaseProvider,
      Provider<AccountUpgradeReporter> reporterProvider) {
    return new FinishRegistrationActor_Factory(useCaseProvider, reporterProvider);
  }

  public static FinishRegistrationActor newInstance(GetUpgradeUrlUseCase useCase,
      AccountUpgradeReporter reporter) {
    return new FinishRegistrationActor(useCase, reporter);
  }
}
