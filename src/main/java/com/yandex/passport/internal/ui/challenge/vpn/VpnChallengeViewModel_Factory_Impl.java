/*
 * Adapts VpnChallengeViewModel_Factory to the VpnChallengeViewModel.Factory interface: create
 * passes the URL to the delegate's createViewModel. createFactoryProvider wraps one adapter in an
 * InstanceFactory, so the graph returns that same adapter on every request.
 */
package com.yandex.passport.internal.ui.challenge.vpn;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class VpnChallengeViewModel_Factory_Impl implements VpnChallengeViewModel.Factory {
  private final VpnChallengeViewModel_Factory delegateFactory;

  VpnChallengeViewModel_Factory_Impl(VpnChallengeViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VpnChallengeViewModel create(String startVpnUrl) {
    return delegateFactory.createViewModel(startVpnUrl);
  }

  public static Provider<VpnChallengeViewModel.Factory> createFactoryProvider(
      VpnChallengeViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new VpnChallengeViewModel_Factory_Impl(delegateFactory));
  }
}
