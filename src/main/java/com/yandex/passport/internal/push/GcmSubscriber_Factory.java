/*
 * Builds GcmSubscriber objects for Dagger from four providers: a push-subscription DAO, an
 * accounts updater, a client chooser and a subscription time dispatcher. The constructor and
 * create() only store the providers without calling them. Each get() pulls one value from every
 * provider and hands them to newInstance, which calls the GcmSubscriber constructor.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionsDao;
import com.yandex.passport.internal.network.client.ClientChooser;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GcmSubscriber_Factory implements Factory<GcmSubscriber> {
  private final Provider<PushSubscriptionsDao> daoProvider;

  private final Provider<AccountsUpdater> updaterProvider;

  private final Provider<ClientChooser> chooserProvider;

  private final Provider<PushSubscriptionTimeDispatcher> dispatcherProvider;

  public GcmSubscriber_Factory(Provider<PushSubscriptionsDao> daoProvider,
      Provider<AccountsUpdater> updaterProvider, Provider<ClientChooser> chooserProvider,
      Provider<PushSubscriptionTimeDispatcher> dispatcherProvider) {
    this.daoProvider = daoProvider;
    this.updaterProvider = updaterProvider;
    this.chooserProvider = chooserProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GcmSubscriber get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order. If
    // one throws, the later ones are not asked and no subscriber is built.
    return newInstance(daoProvider.get(), updaterProvider.get(), chooserProvider.get(), dispatcherProvider.get());
  }

  public static GcmSubscriber_Factory create(Provider<PushSubscriptionsDao> daoProvider,
                                          Provider<AccountsUpdater> updaterProvider, Provider<ClientChooser> chooserProvider,
                                          Provider<PushSubscriptionTimeDispatcher> dispatcherProvider) {
    return new GcmSubscriber_Factory(daoProvider, updaterProvider, chooserProvider, dispatcherProvider);
  }

  public static GcmSubscriber newInstance(PushSubscriptionsDao dao, AccountsUpdater updater,
      ClientChooser chooser, PushSubscriptionTimeDispatcher dispatcher) {
    return new GcmSubscriber(dao, updater, chooser, dispatcher);
  }
}
