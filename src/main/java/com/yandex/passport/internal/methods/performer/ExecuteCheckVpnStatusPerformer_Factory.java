/*
 * Supplies ExecuteCheckVpnStatusPerformer objects for Dagger. The CheckVpnStatusUseCase provider
 * is stored at construction, resolved on each get() call and passed to newInstance, which builds a
 * new performer.
 */
package com.yandex.passport.internal.methods.performer;

import com.yandex.passport.internal.usecase.vpn.CheckVpnStatusUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExecuteCheckVpnStatusPerformer_Factory implements Factory<ExecuteCheckVpnStatusPerformer> {
  private final Provider<CheckVpnStatusUseCase> checkVpnStatusUseCaseProvider;

  public ExecuteCheckVpnStatusPerformer_Factory(Provider<CheckVpnStatusUseCase> checkVpnStatusUseCaseProvider) {
    this.checkVpnStatusUseCaseProvider = checkVpnStatusUseCaseProvider;
  }

  /**
   * Nothing is cached here. Every call asks the provider again and wraps the result in a new
   * performer, so any scoping lives in the provider.
   */
  @Override
  public ExecuteCheckVpnStatusPerformer get() {
    return newInstance(checkVpnStatusUseCaseProvider.get());
  }

  public static ExecuteCheckVpnStatusPerformer_Factory create(
      Provider<CheckVpnStatusUseCase> checkVpnStatusUseCaseProvider) {
    return new ExecuteCheckVpnStatusPerformer_Factory(checkVpnStatusUseCaseProvider);
  }

  public static ExecuteCheckVpnStatusPerformer newInstance(
      CheckVpnStatusUseCase checkVpnStatusUseCase) {
    return new ExecuteCheckVpnStatusPerformer(checkVpnStatusUseCase);
  }
}
