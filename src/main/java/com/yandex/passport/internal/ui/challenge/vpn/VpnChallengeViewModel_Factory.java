/*
 * Joins one dependency from the graph with one value from the caller: createViewModel takes the
 * store factory from its provider and the start VPN URL from its argument, then builds the view
 * model through newInstance. VpnChallengeViewModel_Factory_Impl wraps it to serve the
 * VpnChallengeViewModel.Factory interface.
 */
package com.yandex.passport.internal.ui.challenge.vpn;

import javax.inject.Provider;

public final class VpnChallengeViewModel_Factory {
  private final Provider<VpnChallengeStoreFactory> storeFactoryProvider;

  public VpnChallengeViewModel_Factory(
      Provider<VpnChallengeStoreFactory> storeFactoryProvider) {
    this.storeFactoryProvider = storeFactoryProvider;
  }

  public VpnChallengeViewModel createViewModel(String startVpnUrl) {
    // The store factory is requested once per view model, so two view models share one only if the
    // provider is scoped.
    return newInstance(storeFactoryProvider.get(), startVpnUrl);
  }

  public static VpnChallengeViewModel_Factory create(
      Provider<VpnChallengeStoreFactory> storeFactoryProvider) {
    return new VpnChallengeViewModel_Factory(storeFactoryProvider);
  }

  public static VpnChallengeViewModel newInstance(VpnChallengeStoreFactory storeFactory,
      String startVpnUrl) {
    return new VpnChallengeViewModel(storeFactory, startVpnUrl);
  }
}
