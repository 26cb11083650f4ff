/*
 * Builds PushSubscriptionTimeDispatcher objects from a Clock provider and a FlagRepository
 * provider. create and the constructor only keep the providers. Every get call reads both and
 * passes them through newInstance to the constructor, yielding a separate dispatcher each time.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.FlagRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushSubscriptionTimeDispatcher_Factory implements Factory<PushSubscriptionTimeDispatcher> {
  private final Provider<Clock> clockProvider;

  private final Provider<FlagRepository> repositoryProvider;

  public PushSubscriptionTimeDispatcher_Factory(Provider<Clock> clockProvider,
      Provider<FlagRepository> repositoryProvider) {
    this.clockProvider = clockProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushSubscriptionTimeDispatcher get() {
    // Because the Clock comes through a provider, whoever binds that provider chooses the time
    // source the dispatcher receives.
    return newInstance(clockProvider.get(), repositoryProvider.get());
  }

  public static PushSubscriptionTimeDispatcher_Factory create(Provider<Clock> clockProvider,
      Provider<FlagRepository> repositoryProvider) {
    return new PushSubscriptionTimeDispatcher_Factory(clockProvider, repositoryProvider);
  }

  public static PushSubscriptionTimeDispatcher newInstance(Clock clock,
      FlagRepository repository) {
    return new PushSubscriptionTimeDispatcher(clock, repository);
  }
}
